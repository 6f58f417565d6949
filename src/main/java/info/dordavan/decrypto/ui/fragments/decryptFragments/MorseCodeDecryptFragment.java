/*
 * Offers a decrypt screen where input is entered by tapping four buttons, each of which appends
 * one fixed character to messageView. onCreateView inflates the layout, calls initialize(), then
 * looks up the buttons and attaches listeners. The handlers share messageView and differ only in
 * the character they append: dot, dash, space or slash. No parameter is passed along.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

public class MorseCodeDecryptFragment extends DecryptFragment {
    Button barButton;
    Button dotButton;
    Button escapeButton;
    Button slashButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_morse, container, false);
        initialize();
        // Each id must exist in fragment_decrypt_morse, otherwise findViewById returns null and
        // the matching setOnClickListener call throws.
        dotButton = (Button) rootView.findViewById(R.id.dot_button);
        barButton = (Button) rootView.findViewById(R.id.bar_button);
        escapeButton = (Button) rootView.findViewById(R.id.escape_button);
        slashButton = (Button) rootView.findViewById(R.id.slash_button);
        dotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the whole text with the symbol on the end, e.g. "..-" becomes "..-.".
                messageView.setText(messageView.getText().toString() + ".");
                // Puts the caret after the new symbol, at index 4 in that example, since setText
                // alone does not keep it at the end.
                messageView.setSelection(messageView.getText().length());
            }
        });
        barButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setText(messageView.getText().toString() + "-");
                messageView.setSelection(messageView.getText().length());
            }
        });
        escapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setText(messageView.getText().toString() + " ");
                messageView.setSelection(messageView.getText().length());
            }
        });
        slashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setText(messageView.getText().toString() + "/");
                messageView.setSelection(messageView.getText().length());
            }
        });
        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        return new MorseCodeDecryptFragment();
    }

    @Override
    protected void addArguments() {
    }
}
