/*
 * End-to-end tests that drive MainActivity under Robolectric through its real views. Helpers start
 * the activity with an intent, find views by id, click, type, open the Cesar screens directly, and
 * pick drawer items, code rows and files. After each action they let pending UI work run through
 * UiSteps.idle. The tests cover Cesar encrypt and decrypt with the plus and minus buttons, saving
 * an encrypted message, shared text reaching a code screen, and a file encrypted and then
 * decrypted back to its original bytes.
 */
package info.dordavan.decrypto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.database.Message;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.CesarCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.CesarCodeEncryptFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {
    private MainActivity activity;

    /**
     * Each test starts its own activity. The helpers below act on whichever activity the last
     * start created.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        UiSteps.idle();
    }

    private void click(int viewId, int times) {
        // Idling after every click lets each one settle before the next, so three plus clicks add
        // up to an offset of 3.
        for (int i = 0; i < times; i++) {
            activity.findViewById(viewId).performClick();
            idle();
        }
    }

    private void type(int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private void openCesar(boolean encrypt) {
        // The Cesar screen is put in place directly, without going through the codes list.
        activity.replaceMainFragment(0, encrypt ? new CesarCodeEncryptFragment() : new CesarCodeDecryptFragment(),
                MainActivity.TRANSITION_START);
        idle();
    }

    private void drawer(int item) {
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The drawer item constant is passed as both the position and the id.
        drawer.performItemClick(null, item, item);
        idle();
    }

    /** Taps the row of the code in the displayed codes list. */
    private void pickCode(int codeId) {
        ControllerManager manager = ControllerManager.getInstance();
        // The row index is the code's place in getCodes(), found through its id, so the test does
        // not depend on the list order.
        UiSteps.tap((RecyclerView) activity.findViewById(R.id.codes_recycler_view),
                manager.getCodes().indexOf(manager.getCode(codeId)));
    }

    private void pickFile(String name) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.file_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Every entry with a matching name is selected. A name that is not listed leaves the
            // selection unchanged.
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    @Test
    public void cesarEncryptsAndDecryptsWithTheOffset() {
        start(new Intent(Intent.ACTION_MAIN));
        openCesar(true);
        type(R.id.message_view, "hello world");
        // Three taps on plus move the offset from 0 to 3, so h becomes k, e becomes h, l becomes o
        // and o becomes r, giving "khoor".
        click(R.id.plus_button, 3);
        click(R.id.process_button, 1);
        assertEquals("khoor zruog", text(R.id.result_view));

        openCesar(false);
        type(R.id.message_view, "khoor zruog");
        // Three taps on minus move the offset to -3, which shifts each letter back by three.
        click(R.id.minus_button, 3);
        click(R.id.process_button, 1);
        assertEquals("hello world", text(R.id.result_view));
    }

    @Test
    public void savesTheEncryptedMessage() {
        start(new Intent(Intent.ACTION_MAIN));
        openCesar(true);
        type(R.id.message_view, "abc");
        click(R.id.plus_button, 1);
        click(R.id.process_button, 1);
        // The save item is clicked through the activity's menu. UiSteps then names the message
        // "title".
        shadowOf(activity).clickMenuItem(R.id.save);
        idle();
        UiSteps.saveAsMessage("title");

        List<Message> messages = ControllerManager.getInstance().getMessageController().getMessages();
        assertEquals(1, messages.size());
        Message message = messages.get(0);
        assertEquals("title", message.getName());
        assertEquals("abc", message.getMessage());
        assertEquals("bcd", message.getMessageTranslated());
        assertEquals(Message.Type.ENCRYPTED, message.getType());
        // Code 0 is Cesar, as in CodesTest. The parameter is stored as the text "1", the offset
        // after one plus tap.
        assertEquals(0, message.getCode());
        assertEquals("1", message.getCodeParameter());
    }

    @Test
    public void sharedTextReachesTheCodeScreen() {
        start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared text"));
        // A shared text first raises a dialog. Its positive button leads to the codes list, where
        // code 1 is then picked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        pickCode(1);
        assertEquals("shared text", text(R.id.message_view));
    }

    @Test
    public void encryptsAFileAndDecryptsItBack() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // The source file is written into getFilesDir, the same folder the save screen writes to.
        FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "original"));
        out.write("secret file\nline 2".getBytes("UTF-8"));
        out.close();

        // File mode runs in order: the encrypt-file drawer item, then code 14, then the file.
        drawer(MainActivity.ENCRYPT_FILE_ITEM);
        pickCode(14);
        pickFile("original");
        // Picking a file loads its whole content, newline included, into the message view.
        assertEquals("secret file\nline 2", text(R.id.message_view));
        click(R.id.process_button, 1);
        // After processing, the save-as screen is showing, and its name field and button write the
        // result as "x".
        type(R.id.file_name_view, "x");
        click(R.id.save_button, 1);
        assertTrue(new File(activity.getFilesDir(), "x").exists());

        // The same flow in reverse: the decrypt-file item, code 14, and the encrypted file "x",
        // saved as "y".
        drawer(MainActivity.DECRYPT_FILE_ITEM);
        pickCode(14);
        pickFile("x");
        click(R.id.process_button, 1);
        type(R.id.file_name_view, "y");
        click(R.id.save_button, 1);
        // The decrypted file is read whole as UTF-8 and must equal the original, both lines
        // included.
        byte[] bytes = new byte[(int) new File(activity.getFilesDir(), "y").length()];
        new java.io.DataInputStream(new java.io.FileInputStream(new File(activity.getFilesDir(), "y"))).readFully(bytes);
        assertEquals("secret file\nline 2", new String(bytes, "UTF-8"));
    }
}
