package info.dordavan.decrypto.ui.utils;

import java.text.SimpleDateFormat;

/**
 * A moment in milliseconds, shown as "dd/MM/yyyy HH:mm".
 */
public class Date
{
    private final long millis;

    public Date(long millis)
    {
        this.millis = millis;
    }

    public String toStringDate()
    {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new java.util.Date(millis));
    }
}
