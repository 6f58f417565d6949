/*
 * Options screen with one check box bound to the user controller's short-duration setting: it
 * shows the stored value when the view is built and writes each change straight back, with no save
 * step. The box is rebuilt from the controller each time the view is created, so the controller
 * holds the state, not this fragment.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;

/**
 * The user's options, kept by the UserController.
 */
public class OptionsFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_options, container, false);

        title = getResources().getString(R.string.options);

        CheckBox shortDurationCheck = (CheckBox) rootView.findViewById(R.id.short_duration_check);
        // Set before the listener, so showing the kept value does not write it again.
        shortDurationCheck.setChecked(controllerManager.getUserController().getShortDuration());

        shortDurationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Fires on each toggle by the user, and also on any later setChecked from code.
                controllerManager.getUserController().setShortDuration(isChecked);
            }
        });

        return rootView;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new OptionsFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.OPTIONS_ITEM;
    }
}
