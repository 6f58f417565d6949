/*
 * Stores per-user settings under column keys through the inherited set and get calls: a
 * short-duration flag, whether the ad explanation was seen, and the date an ad was last seen. The
 * one-argument constructor turns short duration on, marks the explanation unseen and records the
 * given ad date. Getters unbox, so reading a key that was never set throws.
 */
package info.dordavan.decrypto.database;

public class User extends Entity {

    public User() {

    }

    public User(long lastAdDate) {
        setShortDuration(true);
        setAdSeen(lastAdDate);
        setAdExplanationSeen(false);
    }

    public void setShortDuration(boolean shortDuration) {
        set("short_duration", shortDuration);
    }

    public boolean getShortDuration() {
        return (Boolean) get("short_duration");
    }

    public void setAdExplanationSeen(boolean adExplanationSeen) {
        set("ad_explanation_seen", adExplanationSeen);
    }

    public boolean isAdExplanationSeen() {
        return (Boolean) get("ad_explanation_seen");
    }

    public void setAdSeen(long adSeen) {
        set("ad_seen_date", adSeen);
    }

    public long getAdSeen() {
        return (Long) get("ad_seen_date");
    }

    @Override
    public String getUniqueIdentifierColumn() {
        return "user_id";
    }
}
