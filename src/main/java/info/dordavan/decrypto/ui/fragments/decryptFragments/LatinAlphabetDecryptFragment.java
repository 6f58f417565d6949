/*
 * Gives a decrypt screen made from the no-argument layout; it wires no extra buttons and passes no
 * parameter along.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

public class LatinAlphabetDecryptFragment extends DecryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated before initialize() runs, so anything there that reads rootView
        // sees these views.
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        return new LatinAlphabetDecryptFragment();
    }

    @Override
    protected void addArguments() {
    }
}
