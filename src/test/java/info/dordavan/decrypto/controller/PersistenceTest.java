/*
 * Tests the two database controllers under Robolectric, each built fresh on the application
 * context. MessageController is checked for create, search, listing order, lookup by id and
 * delete. UserController is checked for its default user row and for updates that a second
 * controller reads back.
 */
package info.dordavan.decrypto.controller;

import android.content.Context;

import info.dordavan.decrypto.database.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void messageIsSavedFoundReadAndDeleted()
    {
        MessageController controller = new MessageController(context);
        // The translation goes in as a StringBuilder, the parameter as the text "3", and the date
        // as 1000.
        controller.createMessage("secret note", "Khoor", new StringBuilder("Hello"), 1000L,
                Message.Type.DECRYPTED, 0, "3");
        // The second message has no translation and no code parameter, so null values must be
        // stored without error.
        controller.createMessage("other", "a", null, 2000L, Message.Type.ENCRYPTED, 1, null);

        // Searching on part of a name works: "note" matches "secret note" and nothing else.
        List<Message> found = controller.searchMessages("note");
        assertEquals(1, found.size());
        assertTrue(controller.searchMessages("nothing").isEmpty());
        // The message dated 2000, created second, is listed before the one dated 1000.
        assertEquals("other", controller.getMessages().get(0).getName());

        Message message = controller.getMessage(found.get(0).getId());
        assertEquals("secret note", message.getName());
        assertEquals("Khoor", message.getMessage());
        // The StringBuilder translation is read back as text equal to "Hello".
        assertEquals("Hello", message.getMessageTranslated());
        assertEquals(Message.Type.DECRYPTED, message.getType());
        assertEquals(0, message.getCode());
        assertEquals("3", message.getCodeParameter());
        assertEquals(1000L, message.getDate());

        controller.deleteMessage(message.getId());
        // After the delete, lookup by that id gives null and one message is left.
        assertNull(controller.getMessage(message.getId()));
        assertEquals(1, controller.getMessages().size());
    }

    @Test
    public void userRowIsCreatedAndUpdated()
    {
        UserController controller = new UserController(context);
        // A new user row has no ad seen and no explanation seen, and short duration starts true.
        assertFalse(controller.isAdSeenLastWeek());
        assertFalse(controller.isAdExplanationSeen());
        assertTrue(controller.getShortDuration());

        controller.updateUserAdSeenDate(System.currentTimeMillis());
        assertTrue(controller.isAdSeenLastWeek());
        // Eight days ago is outside the week: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms back.
        controller.updateUserAdSeenDate(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        assertFalse(controller.isAdSeenLastWeek());

        controller.setShortDuration(false);
        controller.userSawAdExplanation();
        // A second controller reads the same stored row, which shows the flags set above were
        // written to the database and not only held in the first controller.
        UserController reloaded = new UserController(context);
        assertFalse(reloaded.getShortDuration());
        assertTrue(reloaded.isAdExplanationSeen());
        assertFalse(reloaded.isAdSeenLastWeek());
    }
}
