/*
 * Encrypt screen for the Base64 code. It reuses the no-argument decrypt layout, calls the
 * inherited initialize(), and adds no code argument, so only the encode hooks of EncryptFragment
 * differ.
 */
package info.dordavan.decrypto.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

public class Base64CodeEncryptFragment extends EncryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        return new Base64CodeEncryptFragment();
    }

    /**
     * Base64 takes no key or number, so the argument list is left as it is.
     */
    @Override
    protected void addArguments() {
    }
}
