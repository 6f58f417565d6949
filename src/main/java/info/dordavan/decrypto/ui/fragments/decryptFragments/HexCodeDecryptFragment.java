/*
 * Provides a decrypt screen built from the shared no-argument layout, and adds no controls of its
 * own.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

public class HexCodeDecryptFragment extends DecryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        // Always builds a fresh instance of this class.
        return new HexCodeDecryptFragment();
    }

    @Override
    protected void addArguments() {
    }
}
