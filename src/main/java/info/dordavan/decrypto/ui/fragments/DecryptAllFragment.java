/*
 * Runs every weighted code against one message and shows the result. The user types a message or
 * receives one, starts decoding at the normal or the faster pace, can stop and continue, then
 * picks a found result to read and save. onCreateView binds the views and click handlers.
 * onActivityCreated must follow it to load the filtered code list and the adapter, and
 * launchDecodeAll then hands the text to the shared ControllerManager. notifyCodeFinished and
 * notifyCodeProgression take progress reports and move the bar and the list forward in code order,
 * while processPaused controls when results can be selected and when decoding resumes.
 */
package info.dordavan.decrypto.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.controller.MessageController;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.adapters.CodeDecryptedAdapter;
import info.dordavan.decrypto.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;
import info.dordavan.decrypto.ui.utils.LockUnlockRunnable;
import info.dordavan.decrypto.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DecryptAllFragment extends SuperFragment
{
    /**
     * Message text read from the arguments under "send_message". When it is present it fills the
     * edit box; when it is null the box keeps what the layout gives it.
     */
    private String sendMessage;
    /**
     * Codes shown in the list, in the same order that notifyCodeFinished walks them.
     * onActivityCreated replaces it with only the codes of nonzero weight, and it is null before
     * that.
     */
    private List<Code> codes;

    private RelativeLayout topLockLayout;
    private CardView messageWrittenCardView;
    private CardView messageDisplayedCardView;
    private EditText messageEditText;
    private TextView messageTextView;
    private Button decryptButton;
    private Button decryptFastButton;
    private Button stopButton;
    private Button saveButton;
    private Button quitButton;
    private LinearLayout buttonsLayout;
    private LinearLayout buttonsDecryptLayout;
    private FrameLayout stopFrameLayout;
    private FrameLayout decryptFrameLayout;
    private FrameLayout decryptFasterFrameLayout;
    private TextView progressionView;
    private ProgressBar progressBar;
    private ImageView iconView;
    private LockUnlockRunnable lockUnlockRunnable;
    /**
     * True while decoding is stopped by the user or has finished. List taps select results only in
     * this state, and onResume restarts decoding only when it is false.
     */
    private boolean processPaused;
    /**
     * Running percentage of the total weight covered by finished codes. It is a float so that
     * fractional shares add up before the value is cut to an int for display.
     */
    private float progression;

    private MessageController messageController;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Index in codes of the next code expected to finish. notifyCodeFinished assumes the codes
     * complete in list order and moves this forward by one on each report.
     */
    private int processPosition = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment expects arguments holding an "ID" long, which it later passes back when it
        // replaces the main fragment.
        id = getArguments().getLong("ID");
        sendMessage = getArguments().getString("send_message");

        View rootView = inflater.inflate(R.layout.fragment_decrypt_all, container, false);

        topLockLayout = (RelativeLayout) rootView.findViewById(R.id.top_lock_layout);

        messageWrittenCardView = (CardView) rootView.findViewById(R.id.message_card_view);
        messageDisplayedCardView = (CardView) rootView.findViewById(R.id.message_card_view_top);

        messageEditText = (EditText) rootView.findViewById(R.id.message_view);
        messageTextView = (TextView) rootView.findViewById(R.id.message_text_view);

        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        decryptFastButton = (Button) rootView.findViewById(R.id.decrypt_faster_button);
        stopButton = (Button) rootView.findViewById(R.id.stop_button);
        saveButton = (Button) rootView.findViewById(R.id.save_button);
        quitButton = (Button) rootView.findViewById(R.id.quit_button);

        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttons_layout);
        buttonsDecryptLayout = (LinearLayout) rootView.findViewById(R.id.buttons_decrypt_layout);
        stopFrameLayout = (FrameLayout) rootView.findViewById(R.id.frame_stop_layout);
        decryptFrameLayout = (FrameLayout) rootView.findViewById(R.id.frame_decrypt_layout);
        decryptFasterFrameLayout = (FrameLayout) rootView.findViewById(R.id.frame_decrypt_faster_layout);


        progressionView = (TextView) rootView.findViewById(R.id.progression_text_view);
        iconView = (ImageView) rootView.findViewById(R.id.icon_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_codes);

        // A tap shows that code's decrypted text only while decoding is paused or finished, and
        // only for codes whose process is FOUND. The first such tap swaps the lock animation area
        // for the message card.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
                {
                    @Override public void onItemClick(View view, int position)
                    {
                        if (processPaused)
                        {
                            // The position indexes codes directly, which lines up with the rows
                            // because the adapter is built from this same list.
                            Code code = codes.get(position);

                            if (code.getProcess() == ControllerManager.Process.FOUND)
                            {
                                ((CodeDecryptedAdapter) adapter).setItemSelected(position);
                                if (messageDisplayedCardView.getVisibility() == View.GONE)
                                {
                                    messageDisplayedCardView.setVisibility(View.VISIBLE);
                                    topLockLayout.setVisibility(View.GONE);
                                }

                                messageTextView.setText(code.getDecryptedMessage());
                            }
                        }
                    }
                })
        );


        // Taken here rather than in onActivityCreated because the ad check and click handlers
        // below need it at once; onActivityCreated reuses this field.
        controllerManager = ControllerManager.getInstance();

        final boolean isAdSeenLastWeek = controllerManager.getUserController().isAdSeenLastWeek();

        // A user who saw an ad in the last week gets only the faster button, and any other user
        // sees both buttons.
        if (isAdSeenLastWeek)
        {
            decryptFrameLayout.setVisibility(View.GONE);
            decryptFasterFrameLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            decryptFrameLayout.setVisibility(View.VISIBLE);
            decryptFasterFrameLayout.setVisibility(View.VISIBLE);
        }


        decryptButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each button sets a duration on the shared manager before decoding, and this one
                // passes a larger value than the faster button's 80.
                controllerManager.setDuration(1000);
                launchDecodeAll();
            }
        });

        decryptFastButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (controllerManager.getUserController().isAdExplanationSeen())
                {
                    // Without a recent ad, this path shows an ad and sets the faster duration but
                    // does not start decoding here. A user who has never seen the explanation gets
                    // that dialog first.
                    if (isAdSeenLastWeek)
                    {
                        controllerManager.setDuration(80);
                        launchDecodeAll();
                    }
                    else
                    {
                        displayAd();
                        controllerManager.setDuration(80);
                    }
                }
                else
                {
                    launchAdExplanationAlertDialog();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stopping halts both the decoder and the lock animation. Continuing restarts both
                // and hides any open result card, so that the animation area shows again.
                if (!processPaused)
                {
                    controllerManager.stopDecoding();
                    lockUnlockRunnable.pause();

                    processPaused = true;
                    stopButton.setText(getString(R.string.continue_thread));
                }
                else
                {
                    controllerManager.continueDecoding();
                    lockUnlockRunnable.unPause();

                    processPaused = false;
                    stopButton.setText(getString(R.string.stop));

                    if (messageDisplayedCardView.getVisibility() == View.VISIBLE)
                    {
                        messageDisplayedCardView.setVisibility(View.GONE);
                        topLockLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // -1 from the adapter means no result is selected, so no save dialog opens.
                int messageItem = ((CodeDecryptedAdapter) adapter).getItemSelected();

                if (messageItem != -1)
                {
                    launchAlertDialog(messageItem);
                }
            }
        });

        quitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                replaceMainFragment(id, new MenuFragment(), MainActivity.TRANSITION_BACK);
            }
        });

        if (sendMessage != null)
        {
            messageEditText.setText(sendMessage);
        }

        processPaused = false;

        return rootView;
    }

    /**
     * Clears each code's percentage, starts the icon animation on its own thread, switches the
     * screen from input to the progress list, and passes the typed text to the manager. It reads
     * codes, so it depends on onActivityCreated having run first.
     */
    public void launchDecodeAll()
    {
        List<Integer> ressources = new ArrayList<>();
        ressources.add(R.drawable.lock);
        ressources.add(R.drawable.unlock);

        for (Code code : codes)
        {
            code.resetPercentage();
        }

        // The runnable gets the two alternating drawables plus unlock_performed. The stop button,
        // the lifecycle callbacks and the finish branch call its pause, unPause and stop.
        lockUnlockRunnable = new LockUnlockRunnable(getActivity(), iconView, ressources, R.drawable.unlock_performed);
        new Thread(lockUnlockRunnable).start();

        messageWrittenCardView.setVisibility(View.GONE);
        buttonsDecryptLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        stopFrameLayout.setVisibility(View.VISIBLE);

        controllerManager.decodeAll(messageEditText.getText().toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.decrypt);

        // The dictionary is loaded through the manager only when it is not already set.
        if (!controllerManager.isDictionarySetted())
        {
            controllerManager.setDictionary();
        }

        messageController = controllerManager.getMessageController();

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        codes = controllerManager.getCodes();

        // Only codes with a weight are listed
        List<Code> tmp = new ArrayList<>();

        for (Code code : codes)
        {
            if (code.getWeight() != 0)
            {
                tmp.add(code);
            }
        }

        // Replacing the field keeps list positions, adapter rows and processPosition aligned on
        // the same filtered list.
        codes = tmp;

        adapter = new CodeDecryptedAdapter(this, codes);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        // The save menu item acts like the save button, and it reports the event as handled even
        // when no result is selected.
        if (item.getItemId() == R.id.save)
        {
            int messageItem = ((CodeDecryptedAdapter) adapter).getItemSelected();

            if (messageItem != -1)
            {
                launchAlertDialog(messageItem);
            }

            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Adds the finished code's share of the total weight. For example, with a total weight of 5, a
     * code of weight 2 adds 40, and a later one of weight 3 brings the figure to 100. The method
     * is synchronized so that overlapping reports cannot interleave their updates of progression
     * and processPosition. Once the last listed code is done, the animation stops, the stop
     * controls hide, the save and quit buttons appear and the percentage turns green.
     */
    public synchronized void notifyCodeFinished()
    {
        try
        {
            final Code tmpCode = codes.get(processPosition);
            progression += ((float) tmpCode.getWeight() / ControllerManager.getTotalWeight()) * 100;

            progressionView.setText((int) progression + " %");
            progressBar.setProgress((int) progression);

            ((CodeDecryptedAdapter) adapter).notifyCodeFinished(tmpCode);

            processPosition++;

            if (processPosition >= codes.size())
            {
                lockUnlockRunnable.stop();
                processPaused = true;
                stopFrameLayout.setVisibility(View.GONE);
                buttonsDecryptLayout.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                progressionView.setTextColor(getResources().getColor(R.color.light_green));
            }

            // Scrolling to the new index keeps the next running code in view.
            layoutManager.scrollToPosition(processPosition);
        }
        catch (IndexOutOfBoundsException e)
        {
            // Reached when processPosition already points past the list, so codes.get throws. The
            // same end state is then applied.
            e.printStackTrace();
            if (processPosition >= codes.size())
            {
                lockUnlockRunnable.stop();
                processPaused = true;
                stopFrameLayout.setVisibility(View.GONE);
                buttonsDecryptLayout.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                progressionView.setTextColor(getResources().getColor(R.color.light_green));
            }
        }
    }

    /**
     * Tells the manager through UIEnded that the adapter has applied an update.
     */
    public void adapterIsUpdated()
    {
        controllerManager.UIEnded();
    }

    /**
     * Passes a progress tick to the adapter. The overall percentage is untouched, since it moves
     * only when a whole code finishes.
     */
    public void notifyCodeProgression()
    {
        ((CodeDecryptedAdapter) adapter).notifyCodeProgression();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Both fields are set only after decoding has started once. Pausing here leaves
        // processPaused alone, so onResume can tell a lifecycle pause from a user stop.
        if (lockUnlockRunnable != null && controllerManager != null)
        {
            controllerManager.stopDecoding();
            lockUnlockRunnable.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A decoding that the user stopped stays stopped until the continue button is pressed.
        if (lockUnlockRunnable != null && controllerManager != null && !processPaused)
        {
            controllerManager.continueDecoding();
            lockUnlockRunnable.unPause();
        }
    }

    /**
     * Offers two ways to keep the selected result. One is a file: it opens the file chooser with
     * the decrypted text under "message_to_save". The other is a stored message, set up through a
     * second dialog.
     */
    protected void launchAlertDialog(final int messageItem)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.where_store_message));

        alertDialogBuilder.setNegativeButton(R.string.save_as_file, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Bundle bundle = new Bundle();
                bundle.putString("message_to_save", codes.get(messageItem).getDecryptedMessage().toString());
                replaceMainFragment(id, new ChooseFileLocationFragment(), MainActivity.TRANSITION_START, bundle);
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.save_as_message, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                launchMessageAlertDialog(messageItem);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Asks for a title, then stores the typed original text, the decrypted text, the current time,
     * the DECRYPTED type, the code id and the code's parameter value, and returns to the menu.
     */
    protected void launchMessageAlertDialog(final int messageItem)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);

        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));

        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                final Code code = codes.get(messageItem);

                messageController.createMessage
                (
                        editText.getText().toString(),
                        messageEditText.getText().toString(),
                        code.getDecryptedMessage(),
                        System.currentTimeMillis(),
                        Message.Type.DECRYPTED,
                        code.getId(),
                        code.getParameterValue()
                );

                // Passes 0 as the id here, while the quit button passes the fragment's own id.
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Shown on the first tap of the faster button. Confirming records that the explanation was
     * seen, so later taps skip this dialog, and then it shows the ad and sets the faster duration.
     */
    public void launchAdExplanationAlertDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_text_view, null);
        alertDialogBuilder.setView(layout);

        TextView titleView = (TextView) layout.findViewById(R.id.title_view_alert_dialog);
        titleView.setText(getResources().getString(R.string.decrypt_faster));

        TextView textView = (TextView) layout.findViewById(R.id.text_alert_dialog);
        textView.setText(getResources().getString(R.string.ad_description));

        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                controllerManager.getUserController().userSawAdExplanation();
                displayAd();
                controllerManager.setDuration(80);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Returns an instance without arguments, while onCreateView reads "ID" from them, so the
     * caller has to supply those arguments.
     */
    @Override
    public SuperFragment newInstance()
    {
        return new DecryptAllFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.DECRYPT_ALL_ITEM;
    }
}
