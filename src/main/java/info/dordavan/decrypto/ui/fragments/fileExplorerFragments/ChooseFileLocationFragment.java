/*
 * Save-as-file screen. It shows the app's private files folder and the names already in it, takes
 * a file name, and writes the argument text stored under "message_to_save" to that name as UTF-8.
 * The save button calls writeFile at once when the user controller reports an ad seen within the
 * last week, and otherwise calls displayAd instead. On success it toasts and calls
 * mainActivity.back(); on failure it toasts and stays open. getAssociatedItem reads
 * "associated_item" from the arguments so the drawer can show the screen that opened this one.
 */
package info.dordavan.decrypto.ui.fragments.fileExplorerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bundle's "message_to_save" into a file of the app folder, named by the user.
 */
public class ChooseFileLocationFragment extends SuperFragment
{
    /**
     * Read by writeFile, which may run after onCreateView has returned, so the field must stay set
     * for the life of the view.
     */
    private EditText fileNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_choose_file_location, container, false);

        title = getString(R.string.save_as_file);

        // The listed folder is the same one writeFile saves into, so a newly saved name shows up
        // here the next time the screen is built.
        File folder = getActivity().getFilesDir();
        StringBuilder folderText = new StringBuilder(folder.getAbsolutePath());
        // File.list() returns null when the folder cannot be read. In that case only the path is
        // shown.
        String[] files = folder.list();
        if (files != null)
        {
            for (String file : files)
            {
                // For example, with files a and b the view shows the absolute path, then a line
                // "a", then a line "b".
                folderText.append("\n").append(file);
            }
        }

        TextView folderView = (TextView) rootView.findViewById(R.id.folder_view);
        folderView.setText(folderText);

        fileNameView = (EditText) rootView.findViewById(R.id.file_name_view);

        Button saveButton = (Button) rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without an ad seen last week, the file is written when the ad closes.
                if (controllerManager.getUserController().isAdSeenLastWeek())
                {
                    writeFile();
                }
                else
                {
                    displayAd();
                }
            }
        });

        return rootView;
    }

    public void writeFile()
    {
        String name = fileNameView.getText().toString();
        // An empty name is refused before any file is opened. A name of only spaces passes this
        // check because the text is not trimmed.
        if (name.isEmpty())
        {
            Toast.makeText(getActivity(), getString(R.string.file_name_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing "message_to_save" key gives an empty message, so an empty file is written.
        // getArguments() itself must not be null here.
        String message = getArguments().getString("message_to_save", "");
        try
        {
            // FileOutputStream creates the file, or empties an existing one first, so saving under
            // a listed name replaces its content.
            FileOutputStream out = new FileOutputStream(new File(getActivity().getFilesDir(), name));
            try
            {
                out.write(message.getBytes("UTF-8"));
            }
            finally
            {
                // Closing in finally releases the stream even when write fails. An IOException
                // from either write or close reaches the catch below.
                out.close();
            }
        }
        catch (IOException e)
        {
            // After any I/O failure the screen stays open, so the user can change the name and
            // save again.
            Toast.makeText(getActivity(), getString(R.string.file_not_saved), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(getActivity(), getString(R.string.file_saved), Toast.LENGTH_SHORT).show();
        // The screen is left only after a successful write.
        mainActivity.back();
    }

    @Override
    public SuperFragment newInstance()
    {
        return new ChooseFileLocationFragment();
    }

    /**
     * The drawer item of the screen that opened this one, or the menu.
     */
    @Override
    public int getAssociatedItem()
    {
        // Opened with "associated_item" set to ENCRYPT_FILE_ITEM, this returns that item. With no
        // bundle, or a bundle without the key, it returns MENU_ITEM.
        return getArguments() == null ? MainActivity.MENU_ITEM
                : getArguments().getInt("associated_item", MainActivity.MENU_ITEM);
    }
}
