/*
 * Loads the message whose id arrives as the "ID" argument, fills the name, text, translation, code
 * name and parameter views, and offers delete in the options menu. onResume lets the activity
 * adjust the menu for this screen after the base class invalidates it; delete removes the message
 * by the stored id, resets the menu and goes back.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;

/**
 * Shows one saved message, its translation and the code used; its options menu deletes it.
 */
public class MessageFragment extends SuperFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        title = getResources().getString(R.string.messages);

        // Stored in the id field because onOptionsItemSelected deletes by it later.
        id = getArguments().getLong("ID");
        Message message = controllerManager.getMessageController().getMessage(id);

        // A missing message leaves the layout's default texts in place.
        if (message != null)
        {
            // message.getCode() is used as a code id; an unknown id shows an empty code name.
            Code code = controllerManager.getCode(message.getCode());

            ((TextView) rootView.findViewById(R.id.message_name_view)).setText(message.getName());
            ((TextView) rootView.findViewById(R.id.message_text_view)).setText(message.getMessage());
            ((TextView) rootView.findViewById(R.id.message_translation_view)).setText(message.getMessageTranslated());
            ((TextView) rootView.findViewById(R.id.message_code_view)).setText(code != null ? code.getName() : "");
            ((TextView) rootView.findViewById(R.id.message_parameter_view)).setText(message.getCodeParameter());
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after the super call, which invalidates the options menu, so the activity's change
        // applies to the menu of this screen.
        mainActivity.modifyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;

        if (item.getItemId() == R.id.delete)
        {
            // Deletes first, then resets the menu this screen changed in onResume, then leaves a
            // screen that no longer has a message to show.
            controllerManager.getMessageController().deleteMessage(id);
            mainActivity.resetOptionsMenu();
            mainActivity.back();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public SuperFragment newInstance()
    {
        return new MessageFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.MESSAGES_ITEM;
    }
}
