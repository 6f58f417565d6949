/*
 * Opens the list screens of MainActivity one by one and checks them mostly through the text they
 * render. open swaps a fragment into the main container with an argument bundle, runs the main
 * looper and returns the text of the new view. main looks up whatever fragment holds the main
 * container at that moment, so the checks follow navigation caused by taps and menu items. texts
 * flattens a view tree into one string, so each check can use contains.
 */
package info.dordavan.decrypto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.controller.MessageController;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.CodesListDecryptFragment;
import info.dordavan.decrypto.ui.fragments.CodesListDescFragment;
import info.dordavan.decrypto.ui.fragments.CodesListEncryptFragment;
import info.dordavan.decrypto.ui.fragments.FrequencyAnalysisFragment;
import info.dordavan.decrypto.ui.fragments.MessageFragment;
import info.dordavan.decrypto.ui.fragments.MessagesListFragment;
import info.dordavan.decrypto.ui.fragments.OptionsFragment;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The list screens: messages, codes, frequency analysis and options.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Built in a field initializer, so JUnit's new instance per test gives every test its own
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Not final, because optionsKeepTheShortDuration must replace it after recreate() destroys the
     * old instance.
     */
    private MainActivity activity = controller.get();

    @Test
    public void messagesListSearchesOpensAndDeletes() {
        MessageController messages = ControllerManager.getInstance().getMessageController();
        // The two messages differ in title, texts, type and code index. The first uses code 0,
        // whose name later appears on the message screen.
        messages.createMessage("Alpha", "abc", "bcd", 0L, Message.Type.ENCRYPTED, 0, "1");
        messages.createMessage("Beta", "xyz", "yza", 0L, Message.Type.DECRYPTED, 6, null);

        String screen = open(new MessagesListFragment(), new Bundle());
        assertTrue(screen, screen.contains("Alpha") && screen.contains("Beta"));
        assertTrue(screen, screen.contains(activity.getString(R.string.encrypted)) && screen.contains(activity.getString(R.string.decrypted)));

        SearchView searchView = (SearchView) activity.getMenu().findItem(R.id.search).getActionView();
        // The lower-case query "alp" still keeps "Alpha", so the filter does not require the case
        // to match.
        searchView.setQuery("alp", false);
        idle();
        screen = texts(main().getView());
        assertTrue(screen, screen.contains("Alpha") && !screen.contains("Beta"));

        // After the filter, row 0 is Alpha, the only row left. Its screen shows the original, the
        // translated text and the name of code 0.
        UiSteps.tap((RecyclerView) main().getView().findViewById(R.id.messages_recycler_view), 0);
        assertTrue(main() instanceof MessageFragment);
        screen = texts(main().getView());
        String cesar = ControllerManager.getInstance().getCode(0).getName();
        assertTrue(screen, screen.contains("abc") && screen.contains("bcd") && screen.contains(cesar));

        // Sends the delete item as the options panel would. The open message is removed and the
        // list comes back with only Beta, matching the stored count of one.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, activity.getMenu().findItem(R.id.delete));
        idle();
        assertTrue(main() instanceof MessagesListFragment);
        screen = texts(main().getView());
        assertTrue(screen, !screen.contains("Alpha") && screen.contains("Beta"));
        assertEquals(1, messages.getMessages().size());
    }

    @Test
    public void codesDescriptionShowsEveryCode() {
        String screen = open(new CodesListDescFragment(), new Bundle());
        List<Code> codes = ControllerManager.getInstance().getCodes();
        // The count of eight codes is fixed here, so adding or removing a code needs this number
        // changed.
        assertEquals(8, codes.size());
        for (Code code : codes) {
            assertTrue(code.getName(), screen.contains(code.getDescription()) && screen.contains(code.getName()));
        }
    }

    @Test
    public void frequencyAnalysisCountsLetters() {
        open(new FrequencyAnalysisFragment(), new Bundle());
        View view = main().getView();
        TextView result = (TextView) view.findViewById(R.id.frequency_result_view);

        ((EditText) view.findViewById(R.id.frequency_edit_text)).setText("Aa\u00e9 b, 1!");
        view.findViewById(R.id.frequency_button).performClick();
        assertEquals("a : 2 (50.0 %)\nb : 1 (25.0 %)\ne : 1 (25.0 %)", result.getText().toString());

        ((EditText) view.findViewById(R.id.frequency_edit_text)).setText("");
        view.findViewById(R.id.frequency_button).performClick();
        assertEquals("", result.getText().toString());
    }

    @Test
    public void optionsKeepTheShortDuration() {
        open(new OptionsFragment(), new Bundle());
        CheckBox box = (CheckBox) main().getView().findViewById(R.id.short_duration_check);
        boolean initial = box.isChecked();
        // performClick toggles the box. recreate() then rebuilds the activity, so the inverted
        // value must come from stored settings, not from the old view.
        box.performClick();

        controller.recreate();
        activity = controller.get();
        idle();
        open(new OptionsFragment(), new Bundle());
        box = (CheckBox) main().getView().findViewById(R.id.short_duration_check);
        assertEquals(!initial, box.isChecked());
    }

    @Test
    public void codesListsOpenTheCodeScreens() {
        // Row 1 of both code lists is expected to open the code at index 1 of getCodes().
        Code binary = ControllerManager.getInstance().getCodes().get(1);
        Bundle bundle = new Bundle();
        // The "send_message" argument passes through to the code's encrypt fragment, which also
        // receives the code's id under "ID".
        bundle.putString("send_message", "hello");
        open(new CodesListEncryptFragment(), bundle);
        assertEquals(activity.getString(R.string.encrypt), activity.getSupportActionBar().getTitle());

        UiSteps.tap((RecyclerView) main().getView().findViewById(R.id.codes_recycler_view), 1);
        assertEquals(binary.getEncryptFragment().getClass(), main().getClass());
        assertEquals("hello", main().getArguments().getString("send_message"));
        assertEquals(binary.getId(), main().getArguments().getLong("ID"));

        bundle = new Bundle();
        // file_mode changes the list title to decrypt_file and is passed on to the chosen decrypt
        // fragment.
        bundle.putBoolean("file_mode", true);
        open(new CodesListDecryptFragment(), bundle);
        assertEquals(activity.getString(R.string.decrypt_file), activity.getSupportActionBar().getTitle());
        UiSteps.tap((RecyclerView) main().getView().findViewById(R.id.codes_recycler_view), 1);
        assertEquals(binary.getDecryptFragment().getClass(), main().getClass());
        assertTrue(main().getArguments().getBoolean("file_mode"));
    }

    /**
     * Passes 0 as the item index. idle() lets the replace commit, so main() returns the new
     * fragment and not the old one.
     */
    private String open(SuperFragment fragment, Bundle bundle) {
        activity.replaceMainFragment(0, fragment, MainActivity.TRANSITION_START, bundle);
        idle();
        return texts(main().getView());
    }

    private Fragment main() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static void idle() {
        UiSteps.idle();
    }

    /**
     * Walks the tree depth first. Views that are neither TextView nor ViewGroup add nothing.
     * Buttons and EditTexts are TextViews, so their text counts too: a title above a button gives
     * "title\nbutton\n".
     */
    private static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        if (view instanceof TextView) {
            builder.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
