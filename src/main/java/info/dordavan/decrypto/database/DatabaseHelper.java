package info.dordavan.decrypto.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the tables "message" and "user" and reads a row back into an Entity.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "decrypto.db";
    private static final int DATABASE_VERSION = 1;

    /** Stored as INTEGER 0 or 1, read back as Boolean. */
    private static final List<String> BOOLEAN_COLUMNS = Arrays.asList("short_duration", "ad_explanation_seen");

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message ("
                + "message_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "message_text TEXT, "
                + "message_text_decrypted TEXT, "
                + "date INTEGER, "
                + "type INTEGER, "
                + "code INTEGER, "
                + "code_parameter TEXT)");
        db.execSQL("CREATE TABLE user ("
                + "user_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "short_duration INTEGER, "
                + "ad_seen_date INTEGER, "
                + "ad_explanation_seen INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Sets every column of the cursor's current row on entity: NULL as null, INTEGER as Long (or
     * Boolean for the boolean columns), anything else as String.
     */
    public static void read(Cursor cursor, Entity entity) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    entity.set(name, null);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    long value = cursor.getLong(i);
                    if (BOOLEAN_COLUMNS.contains(name)) {
                        entity.set(name, value != 0L);
                    } else {
                        entity.set(name, value);
                    }
                    break;
                default:
                    entity.set(name, cursor.getString(i));
                    break;
            }
        }
    }
}
