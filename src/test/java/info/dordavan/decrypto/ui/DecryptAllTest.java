/*
 * Drives the decrypt-all screen of MainActivity under Robolectric. setUp opens DecryptAllFragment
 * and types CIPHER into the message field. Each test then starts a decryption with a button and
 * keeps running the main looper until the buttons layout becomes visible. waitFinished then checks
 * that code 0 reached Process.FOUND with PLAIN as its result. The first test taps that code and
 * saves it as a message; the second accepts the ad explanation, then pauses and resumes the
 * progress with the stop button. Both tests call setDuration(0) on the shared ControllerManager
 * after the click and before waiting.
 */
package info.dordavan.decrypto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.DecryptAllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DecryptAllTest
{
    // "this is a test of the code" shifted by 3
    private static final String PLAIN = "this is a test of the code";
    private static final String CIPHER = "wklv lv d whvw ri wkh frgh";

    /**
     * Kept beside the activity so the second test can pause and resume it through its lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The process-wide instance; the tests read codes, saved messages and user flags from it and
     * change its duration.
     */
    private ControllerManager manager;

    @Before
    public void setUp()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The replace is posted, so idle() must run before findViewById can reach message_view
        // inside the new fragment.
        activity.replaceMainFragment(MainActivity.DECRYPT_ALL_ITEM, new DecryptAllFragment(), MainActivity.TRANSITION_START);
        idle();
        manager = ControllerManager.getInstance();
        ((EditText) activity.findViewById(R.id.message_view)).setText(CIPHER);
    }

    private void idle()
    {
        UiSteps.idle();
    }

    /**
     * Runs the main looper every 20 ms for a wall-clock span, so work posted from other threads in
     * that span reaches the views; waitFor(300) makes about 15 passes.
     */
    private void waitFor(long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * A visible buttons layout marks the end of the run. Polling stops after 60 s, and the
     * assertEquals after the loop then fails instead of the test hanging. Code 0 is then expected
     * to hold the decrypted PLAIN.
     */
    private void waitFinished() throws InterruptedException
    {
        View buttons = activity.findViewById(R.id.buttons_layout);
        long end = System.currentTimeMillis() + 60000;
        while (buttons.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end)
        {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, buttons.getVisibility());
        Code cesar = manager.getCode(0);
        assertEquals(ControllerManager.Process.FOUND, cesar.getProcess());
        assertEquals(PLAIN, cesar.getDecryptedMessage().toString());
    }

    @Test
    public void decryptsPicksAndSavesTheCesarResult() throws Exception
    {
        activity.findViewById(R.id.decrypt_button).performClick();
        manager.setDuration(0);
        waitFinished();

        // Tapping row 0 of the codes list shows that code's result in the top message card.
        UiSteps.tap((RecyclerView) activity.findViewById(R.id.recycler_view_codes), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_card_view_top).getVisibility());
        assertEquals(PLAIN, ((TextView) activity.findViewById(R.id.message_text_view)).getText().toString());

        activity.findViewById(R.id.save_button).performClick();
        idle();
        // The save button opens a choice dialog; UiSteps picks "save as message" and enters the
        // title in the second dialog.
        UiSteps.saveAsMessage("my title");

        // The message is found again by its title. It keeps CIPHER as the message, PLAIN as the
        // translation, code index 0 and type DECRYPTED.
        Message saved = manager.getMessageController().searchMessages("my title").get(0);
        assertEquals(Message.Type.DECRYPTED, saved.getType());
        assertEquals(PLAIN, saved.getMessageTranslated().toString());
        assertEquals(CIPHER, saved.getMessage());
        assertEquals(0, saved.getCode());
    }

    @Test
    public void fasterPathShowsTheAdAndStopHoldsTheProgress() throws Exception
    {
        // The faster path shows an explanation dialog first. Accepting it marks the explanation as
        // seen and shows the stop frame.
        activity.findViewById(R.id.decrypt_faster_button).performClick();
        idle();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explanation.findViewById(R.id.text_alert_dialog) != null);
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(manager.getUserController().isAdExplanationSeen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_stop_layout).getVisibility());

        View stop = activity.findViewById(R.id.stop_button);
        // The first 300 ms let the stop settle before progress is sampled. An unchanged value 600
        // ms later shows it is held, and held < 100 shows it stopped before the end.
        stop.performClick();
        waitFor(300);
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        int held = progressBar.getProgress();
        waitFor(600);
        assertEquals(held, progressBar.getProgress());
        assertTrue(held < 100);
        // Leaving the app and coming back keeps it stopped.
        controller.pause().resume();
        waitFor(600);
        assertEquals(held, progressBar.getProgress());

        // A second click on stop lets the run go on to the end. After that, both the weekly ad
        // flag and the explanation flag are set.
        stop.performClick();
        manager.setDuration(0);
        waitFinished();
        assertTrue(manager.getUserController().isAdSeenLastWeek());
        assertTrue(manager.getUserController().isAdExplanationSeen());
    }
}
