/*
 * Keeps the list, the click handling and the "file_mode" reading of its parent and overrides the
 * hooks: a tap opens the code's decrypt fragment, and the title and drawer item switch to the
 * decrypt ones.
 */
package info.dordavan.decrypto.ui.fragments;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.activities.MainActivity;

/**
 * The codes list of CodesListEncryptFragment, opening the decrypt screens.
 */
public class CodesListDecryptFragment extends CodesListEncryptFragment
{
    @Override
    protected SuperFragment getCodeFragment(Code code)
    {
        return code.getDecryptFragment();
    }

    @Override
    protected int getTitleResource()
    {
        return isFileMode() ? R.string.decrypt_file : R.string.decrypt;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new CodesListDecryptFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        // Same choice as the title: file mode selects DECRYPT_FILE_ITEM, otherwise DECRYPT_ITEM.
        return isFileMode() ? MainActivity.DECRYPT_FILE_ITEM : MainActivity.DECRYPT_ITEM;
    }
}
