/*
 * Holds one nullable value of any type and compares two holders by their contents.
 */
package info.dordavan.decrypto.database;

public class EntityValue<T> {

    private T value;

    public EntityValue(T value) {
        setValue(value);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * A null argument counts as equal only when this value is null; otherwise both values must be
     * non-null and equal by their own equals.
     */
    public boolean equals(EntityValue<T> cmp) {
        boolean equals;
        if (value == null) {
            equals = cmp == null || cmp.value == null;
        } else {
            equals = (cmp != null) && (cmp.value != null) && value.equals(cmp.value);
        }
        return equals;
    }

    public boolean isNull() {
        return value == null;
    }
}
