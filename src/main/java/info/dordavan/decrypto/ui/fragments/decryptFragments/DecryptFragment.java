/*
 * Base of the decrypt screens: a subclass inflates its layout into rootView and calls initialize,
 * which reads the "ID", "file_mode" and "send_message" arguments, binds the shared views and wires
 * the process button. processMessage then has the subclass fill arguments, passes them to the code
 * of that id, runs process on the text, shows the result and keeps it with its input; in file mode
 * it goes on to ChooseFileLocationFragment. The save menu item offers a file or a titled message.
 * process, getProcessLabel and getMessageType are protected hooks holding the decrypt choices.
 */
package info.dordavan.decrypto.ui.fragments.decryptFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.SuperFragment;
import info.dordavan.decrypto.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen of one code: the message typed (or read from a file in file mode) is decoded with the
 * code of id "ID" and the result can be saved as a file or as a message.
 */
public abstract class DecryptFragment extends SuperFragment {
    protected View rootView;
    protected EditText messageView;
    /**
     * Replaced as a whole by addArgument; it is not assigned until a subclass's addArguments does
     * so.
     */
    protected List<Object> arguments;
    protected TextView resultView;
    /**
     * Only found in the layouts with a key, null otherwise.
     */
    protected EditText keyView;
    /**
     * Value of the plus and minus buttons, used by initializeNumberArgument.
     */
    protected int number;

    private boolean fileMode;
    /**
     * input and result hold the last successfully processed text and its output; a failed process
     * leaves the earlier pair, and the save dialogs use them.
     */
    private String input;
    private CharSequence result;

    /**
     * Called by the subclasses from onCreateView, once rootView is inflated.
     */
    protected void initialize() {
        id = getArguments().getLong("ID");
        fileMode = getArguments().getBoolean("file_mode");

        // An id with no code keeps the default empty title.
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            title = code.getName();
        }

        messageView = (EditText) rootView.findViewById(R.id.message_view);
        resultView = (TextView) rootView.findViewById(R.id.result_view);
        keyView = (EditText) rootView.findViewById(R.id.key_view);

        // A shared text arrives as "send_message" and fills the message box in advance.
        String sendMessage = getArguments().getString("send_message");
        if (sendMessage != null) {
            messageView.setText(sendMessage);
        }

        // The file spinner is shown and filled in file mode alone.
        if (fileMode) {
            initializeFileSpinner();
        }

        Button processButton = (Button) rootView.findViewById(R.id.process_button);
        // getProcessLabel is a hook; here it gives the decrypt string.
        processButton.setText(getProcessLabel());
        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processMessage();
            }
        });
    }

    /**
     * Shows the files of the app folder; picking one puts its text in the message view.
     */
    private void initializeFileSpinner() {
        // getFilesDir is the app's private internal folder; list gives plain file names, or null
        // on failure, which is replaced by an empty array so the spinner gets no rows.
        final File folder = getActivity().getFilesDir();
        String[] files = folder.list();
        if (files == null) {
            files = new String[0];
        }

        Spinner fileSpinner = (Spinner) rootView.findViewById(R.id.file_spinner);
        fileSpinner.setVisibility(View.VISIBLE);
        fileSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, files));
        // A Spinner reports its initial selection too, so the first file can be read without a
        // tap.
        fileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                // The selected value is a name from list, resolved against the same folder.
                File file = new File(folder, (String) parent.getItemAtPosition(position));
                try {
                    messageView.setText(readFile(file));
                } catch (IOException e) {
                    // A read failure keeps the previous message text and shows a short toast.
                    Toast.makeText(getActivity(), getString(R.string.file_not_read), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private String readFile(File file) throws IOException {
        // The buffer is sized from file.length() and the whole file is read into memory; readFully
        // throws EOFException, an IOException, if fewer bytes come.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            // Closed in finally so the stream is released even when reading fails.
            in.close();
        }
        return new String(bytes, "UTF-8");
    }

    /**
     * Plus and minus buttons of the number layouts, keeping number between min and max.
     */
    protected void initializeNumberArgument(final int min, final int max, int start) {
        // number is the field that subclasses' addArguments read, so the buttons and the argument
        // share one value.
        number = start;
        final TextView numberView = (TextView) rootView.findViewById(R.id.offset_view);
        numberView.setText(Integer.toString(number));
        rootView.findViewById(R.id.plus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With max 25: at 24 plus gives 25, at 25 it does nothing, so number never passes
                // max.
                if (number < max) {
                    number++;
                    numberView.setText(Integer.toString(number));
                }
            }
        });
        rootView.findViewById(R.id.minus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (number > min) {
                    number--;
                    numberView.setText(Integer.toString(number));
                }
            }
        });
    }

    /**
     * Sets arguments to a new list holding only the given argument.
     */
    protected void addArgument(Object argument) {
        // A new list on each call, so a list handed to a code earlier is not modified here.
        arguments = new ArrayList<>();
        arguments.add(argument);
    }

    private void processMessage() {
        String text = messageView.getText().toString();
        // An empty message does nothing: no arguments are read and the last result stays.
        if (text.isEmpty()) {
            return;
        }

        // The subclass fills arguments first, then the code receives them, then decoding runs, so
        // the code uses the controls' current values.
        addArguments();
        Code code = controllerManager.getCode((int) id);
        code.addArguments(arguments);

        try {
            result = process(code, text);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.process_error), Toast.LENGTH_SHORT).show();
            return;
        }
        input = text;
        resultView.setText(result);

        // In file mode the result goes straight to a file.
        if (fileMode && result != null) {
            // saveAsFile replaces this screen, so in file mode the user goes straight on to
            // choosing a location.
            saveAsFile();
        }
    }

    /**
     * Hook for the transform; here it returns Code.decode of the text.
     */
    protected CharSequence process(Code code, String text) throws Exception {
        return code.decode(text);
    }

    protected int getProcessLabel() {
        return R.string.decrypt;
    }

    /**
     * Tags messages saved from this screen as DECRYPTED.
     */
    protected Message.Type getMessageType() {
        return Message.Type.DECRYPTED;
    }

    /**
     * Reads the arguments on every call, unlike the fileMode field set in initialize, so it works
     * before initialize; null arguments mean false.
     */
    protected boolean isFileMode() {
        return getArguments() != null && getArguments().getBoolean("file_mode");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Save does nothing until a process has succeeded, yet the item still counts as handled.
        if (item.getItemId() == R.id.save) {
            if (result != null) {
                launchAlertDialog();
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void saveAsFile() {
        Bundle bundle = new Bundle();
        // The file screen gets the result text as "message_to_save", this screen's drawer item as
        // "associated_item", and this screen's code id as its id.
        bundle.putString("message_to_save", result.toString());
        bundle.putInt("associated_item", getAssociatedItem());
        replaceMainFragment(id, new ChooseFileLocationFragment(), MainActivity.TRANSITION_START, bundle);
    }

    private void launchAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.where_store_message));

        // Negative and positive only place the two choices; neither one cancels.
        alertDialogBuilder.setNegativeButton(R.string.save_as_file, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveAsFile();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.save_as_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchMessageAlertDialog();
            }
        });

        alertDialogBuilder.create().show();
    }

    private void launchMessageAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));

        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel closes the dialog without storing anything.
                dialog.cancel();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The code is looked up again for its id and getParameterValue, both stored with
                // the message; the time is that of saving, not of processing.
                Code code = controllerManager.getCode((int) id);
                // input and result are the pair from the last successful process, even if the
                // message box was edited since; the typed title comes first.
                controllerManager.getMessageController().createMessage(
                        editText.getText().toString(),
                        input,
                        result,
                        System.currentTimeMillis(),
                        getMessageType(),
                        code.getId(),
                        code.getParameterValue());
            }
        });

        alertDialogBuilder.create().show();
    }

    @Override
    public int getAssociatedItem() {
        // The drawer item follows the "file_mode" argument, so file screens report
        // DECRYPT_FILE_ITEM, which saveAsFile also passes on.
        return isFileMode() ? MainActivity.DECRYPT_FILE_ITEM : MainActivity.DECRYPT_ITEM;
    }

    /**
     * Fills arguments with the values of the screen's parameter controls, if any.
     */
    protected abstract void addArguments();
}
