/*
 * Represents a stored message record and keeps each attribute under a column key through the
 * inherited set and get calls. The constructor fills the name, the original text, the decrypted
 * text, the date, the type, the code number and the code parameter. Getters cast the stored
 * objects back to their Java types. A stored type of 0 means encrypted and any other value means
 * decrypted. The record is identified by the message_id column.
 */
package info.dordavan.decrypto.database;

import info.dordavan.decrypto.ui.utils.Date;

public class Message extends Entity {

    public enum Type {ENCRYPTED, DECRYPTED}

    private long id;

    private String name;
    private String message;
    private String messageDecrypted;
    private String date;

    private long code;
    private String codeParameter;

    private long type;

    public Message() {
    }

    public Message(String name,
                   String message,
                   String messageDecrypted,
                   long date,
                   Type type,
                   long code,
                   String codeParameter) {

        setName(name);
        setMessage(message);
        setMessageDecrypted(messageDecrypted);
        setDate(date);
        setType(type);
        setCode(code);
        setCodeParameter(codeParameter);
    }

    public void setName(String name) {
        set("name", name);
    }

    public void setMessage(String message) {
        set("message_text", message);
    }

    public void setMessageDecrypted(String messageDecrypted) {
        set("message_text_decrypted", messageDecrypted);
    }

    public void setDate(long date) {
        set("date", date);
    }

    /**
     * The enum is stored as 0L or 1L so getType can compare against 0L; a null type makes the
     * switch throw a NullPointerException.
     */
    public void setType(Type type) {
        switch (type) {
            case ENCRYPTED:
                set("type", 0L);
                break;
            case DECRYPTED:
                set("type", 1L);
                break;
            default:
                break;
        }
    }

    public void setCode(long code) {
        set("code", code);
    }

    public void setCodeParameter(String codeParameter) {
        set("code_parameter", codeParameter);
    }

    public String getName() {
        return (String) get("name");
    }

    public String getMessage() {
        return (String) get("message_text");
    }

    public String getMessageTranslated() {
        return (String) get("message_text_decrypted");
    }

    public String getDateToString() {
        // Formats the stored long date through the app's Date helper; a null stored date fails on
        // unboxing.
        Date date = new Date((Long) get("date"));
        return date.toStringDate();
    }

    public long getDate() {
        return (Long) get("date");
    }

    public Type getType() {
        // Any stored value other than 0, for example 1, reads back as DECRYPTED; a null stored
        // value makes the unboxing throw.
        return ((Long) get("type") == 0L) ? Type.ENCRYPTED : Type.DECRYPTED;
    }

    public long getId() {
        // The id is cast to Number, so any boxed numeric type stored under message_id converts to
        // a long.
        return ((Number) get("message_id")).longValue();
    }

    public int getCode() {
        // The code is stored as a long but returned as an int, so a value above Integer.MAX_VALUE
        // is cut down by intValue.
        return ((Long) get("code")).intValue();
    }

    public String getCodeParameter() {
        return (String) get("code_parameter");
    }

    @Override
    public String getUniqueIdentifierColumn() {
        return "message_id";
    }
}
