/*
 * Base class for every encrypt screen. It keeps the whole decrypt screen and overrides only the
 * hooks that differ: process encodes the text, the button label reads encrypt, saved messages get
 * the ENCRYPTED type, and the matching encrypt drawer item is reported.
 */
package info.dordavan.decrypto.ui.fragments.encryptFragments;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;

/**
 * Same screen as DecryptFragment, but the message is encoded.
 */
public abstract class EncryptFragment extends DecryptFragment {

    /**
     * Any exception from the code is passed on to the caller unchanged.
     */
    @Override
    protected CharSequence process(Code code, String text) throws Exception {
        return code.encode(text);
    }

    @Override
    protected int getProcessLabel() {
        return R.string.encrypt;
    }

    @Override
    protected Message.Type getMessageType() {
        return Message.Type.ENCRYPTED;
    }

    @Override
    public int getAssociatedItem() {
        // File mode reports the encrypt-file drawer item. Text mode reports the plain encrypt
        // item.
        return isFileMode() ? MainActivity.ENCRYPT_FILE_ITEM : MainActivity.ENCRYPT_ITEM;
    }
}
