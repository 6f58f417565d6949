package info.dordavan.decrypto.database;

import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of a table: its columns by name, in the order they were first set.
 */
public abstract class Entity {

    private final LinkedHashMap<String, EntityValue<Object>> columns = new LinkedHashMap<>();

    public void set(String column, Object value) {
        columns.put(column, new EntityValue<>(value));
    }

    /**
     * Returns null when the column was never set.
     */
    public Object get(String column) {
        EntityValue<Object> value = columns.get(column);
        return value == null ? null : value.getValue();
    }

    public abstract String getUniqueIdentifierColumn();

    /**
     * Every column except the identifier column, for insert and update. Booleans become 0 or 1.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, EntityValue<Object>> column : columns.entrySet()) {
            String name = column.getKey();
            Object value = column.getValue().getValue();
            if (name.equals(getUniqueIdentifierColumn())) {
                continue;
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1L : 0L);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }
}
