/*
 * Starts MainActivity with a launcher intent, or with a text/plain share intent when the
 * shared.text system property is set. It prints the title, drawer entries, visible texts and any
 * showing dialog to standard output before asserting. The assertions require the app name as title
 * and ten drawer entries in a fixed order. The test then selects the frequency entry and checks
 * that back() returns to MenuFragment. Every step that changes fragments is followed by running
 * the main looper, so the transaction has run before the check.
 */
package info.dordavan.decrypto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.FrequencyAnalysisFragment;
import info.dordavan.decrypto.ui.fragments.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts MainActivity as a user does and prints what the screen shows. With -Dshared.text=... it
 * starts as an ACTION_SEND text/plain intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheMenuWithTheDrawerItemsAndBackReturnsToIt() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Read from JVM system properties, so it is set on the process that runs the tests.
        String shared = System.getProperty("shared.text");
        if (shared != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted during startup before the drawer and screen are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer fragment's root view must be a ListView, or this cast fails.
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer item: " + drawer.getItemAtPosition(i));
        }
        print(activity.findViewById(R.id.main_fragment));
        // Null when no dialog was created. A dialog that was created but already dismissed is
        // skipped by the isShowing check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.text_view_alert_dialog)).getText()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                    + "] [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }

        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // An index in this array is the expected drawer position; the loop compares the text at
        // each one.
        int[] titles = {R.string.menu, R.string.encrypt, R.string.decrypt, R.string.encrypt_file, R.string.decrypt_file,
                R.string.decrypt_all, R.string.codes, R.string.frequency, R.string.messages, R.string.options};
        assertEquals(titles.length, drawer.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), drawer.getItemAtPosition(i));
        }

        // Passes a null view with FREQUENCY_ITEM as both position and id. The drawer's click
        // listener then has to swap in FrequencyAnalysisFragment and set its title.
        drawer.performItemClick(null, MainActivity.FREQUENCY_ITEM, MainActivity.FREQUENCY_ITEM);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainFragment(activity) instanceof FrequencyAnalysisFragment);
        assertEquals(activity.getString(R.string.frequency), activity.getSupportActionBar().getTitle());

        activity.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainFragment(activity) instanceof MenuFragment);
    }

    private static Object mainFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Prints only visible TextViews, labelled Button or Text, since Button extends TextView. A
     * hidden ViewGroup is still walked, and its visible children are printed.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println((view instanceof Button ? "Button: " : "Text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
