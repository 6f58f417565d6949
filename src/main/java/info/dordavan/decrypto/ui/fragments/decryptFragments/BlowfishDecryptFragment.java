/*
 * Decrypt screen on the key layout, so the keyView that initialize looks up is present; the typed
 * key becomes the code's one argument.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

public class BlowfishDecryptFragment extends DecryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_key_argument_code, container, false);
        initialize();
        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        return new BlowfishDecryptFragment();
    }

    @Override
    protected void addArguments() {
        // Read when processing starts, so the key as last typed is used; an empty field passes an
        // empty string.
        addArgument(keyView.getText().toString());
    }
}
