/*
 * Stores and reads the rows of the "message" table through DatabaseHelper. Every read goes through
 * the private query method, which builds one Message per row with DatabaseHelper.read, so the full
 * list, the name search and the lookup by id all share the same newest-first order. Each write
 * asks the helper for a writable database at the moment of the call.
 */
package info.dordavan.decrypto.controller;

import android.content.Context;
import android.database.Cursor;

import info.dordavan.decrypto.database.DatabaseHelper;
import info.dordavan.decrypto.database.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves, lists, searches and deletes the messages of the table "message".
 */
public class MessageController
{
    /**
     * Order used by every query: the latest date comes first, and for equal dates the higher id
     * comes first, so the most recent insert wins a tie.
     */
    private static final String NEWEST_FIRST = "date DESC, message_id DESC";

    private final DatabaseHelper databaseHelper;

    public MessageController(Context context)
    {
        databaseHelper = new DatabaseHelper(context);
    }

    public void createMessage(String name, String message, CharSequence messageDecrypted, long date,
                              Message.Type type, int code, String parameter)
    {
        // A null decrypted text is stored as SQL NULL, not as the text "null"; any CharSequence,
        // styled or not, is flattened to plain text.
        String decrypted = messageDecrypted == null ? null : messageDecrypted.toString();
        Message toSave = new Message(name, message, decrypted, date, type, code, parameter);
        databaseHelper.getWritableDatabase().insert("message", null, toSave.getContentValues());
    }

    public List<Message> getMessages()
    {
        return query(null, null);
    }

    public List<Message> searchMessages(String name)
    {
        // The name is matched anywhere in the column: "abc" becomes "%abc%". A % or _ inside the
        // name still acts as a LIKE wildcard.
        return query("name LIKE ?", new String[]{"%" + name + "%"});
    }

    /**
     * Returns null if no message has this id.
     */
    public Message getMessage(long id)
    {
        List<Message> messages = query("message_id = ?", new String[]{String.valueOf(id)});
        // message_id is the primary key, so at most one row can match.
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void deleteMessage(long id)
    {
        databaseHelper.getWritableDatabase().delete("message", "message_id = ?",
                new String[]{String.valueOf(id)});
    }

    private List<Message> query(String selection, String[] selectionArgs)
    {
        List<Message> messages = new ArrayList<>();
        // A null column array selects every column, and read then copies each one onto the
        // Message.
        Cursor cursor = databaseHelper.getWritableDatabase().query("message", null, selection,
                selectionArgs, null, null, NEWEST_FIRST);
        while (cursor.moveToNext())
        {
            Message message = new Message();
            DatabaseHelper.read(cursor, message);
            messages.add(message);
        }
        cursor.close();
        return messages;
    }
}
