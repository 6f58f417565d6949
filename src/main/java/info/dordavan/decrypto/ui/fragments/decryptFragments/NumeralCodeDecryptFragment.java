/*
 * Offers a decrypt screen with a numeric base that plus and minus buttons adjust and offsetView
 * shows. The base starts at 2 and may be replaced by a stored code's parameter once the activity
 * exists. When addArguments runs, the base is handed on as the only entry of arguments.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

import java.util.ArrayList;

public class NumeralCodeDecryptFragment extends DecryptFragment {
    /**
     * The buttons keep it between 2 and 1000 inclusive.
     */
    private int base = 2;
    private Button incButton;
    private Button decButton;
    private TextView offsetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_number_argument_code, container, false);
        initialize();
        incButton = (Button) rootView.findViewById(R.id.plus_button);
        decButton = (Button) rootView.findViewById(R.id.minus_button);
        offsetView = (TextView) rootView.findViewById(R.id.offset_view);
        offsetView.setText(Integer.toString(base));
        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1000 a plus tap is ignored, so the value stops there instead of rising
                // further.
                if (base < 1000) {
                    base++;
                    offsetView.setText(Integer.toString(base));
                }
            }
        });
        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (base > 2) {
                    base--;
                    offsetView.setText(Integer.toString(base));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so offsetView is ready. A stored code for this id overrides the
        // base, and a non-numeric parameter makes Integer.valueOf throw NumberFormatException.
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            base = Integer.valueOf(code.getParameterValue());
        }
        offsetView.setText(Integer.toString(base));
    }

    @Override
    public SuperFragment newInstance() {
        return new NumeralCodeDecryptFragment();
    }

    @Override
    protected void addArguments() {
        // A new list is built on every call, so it holds only the current base, boxed as an
        // Integer.
        arguments = new ArrayList<>();
        arguments.add(base);
    }
}
