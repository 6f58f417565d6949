/*
 * Keeps one User in memory. The constructor loads it from the first row of "user", or inserts a
 * new row when the table is empty. After each setter, save writes the whole row back at once. The
 * getters read only the in-memory copy.
 */
package info.dordavan.decrypto.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.dordavan.decrypto.database.DatabaseHelper;
import info.dordavan.decrypto.database.User;

/**
 * Holds the single user row, created on first start; every change is written at once.
 */
public class UserController
{
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private final DatabaseHelper databaseHelper;
    private User user;

    public UserController(Context context)
    {
        databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The limit "1" reads only the first row, even when the table holds more.
        Cursor cursor = db.query("user", null, null, null, null, null, null, "1");
        if (cursor.moveToFirst())
        {
            user = new User();
            DatabaseHelper.read(cursor, user);
        }
        else
        {
            // 0 as the ad seen date: no ad seen yet.
            user = new User(0L);
            long id = db.insert("user", null, user.getContentValues());
            // Keeps the new row id on the user, because save finds the row by this id.
            user.set(user.getUniqueIdentifierColumn(), id);
        }
        cursor.close();
    }

    public boolean isAdSeenLastWeek()
    {
        // With the starting value 0, the difference is the whole current time, far above a week,
        // so this is false until an ad date is saved.
        return System.currentTimeMillis() - user.getAdSeen() < WEEK;
    }

    public boolean isAdExplanationSeen()
    {
        return user.isAdExplanationSeen();
    }

    public void updateUserAdSeenDate(long date)
    {
        user.setAdSeen(date);
        save();
    }

    public void userSawAdExplanation()
    {
        user.setAdExplanationSeen(true);
        save();
    }

    public boolean getShortDuration()
    {
        return user.getShortDuration();
    }

    public void setShortDuration(boolean shortDuration)
    {
        user.setShortDuration(shortDuration);
        save();
    }

    private void save()
    {
        // Matches the row by its identifier column. getContentValues leaves that column out, so
        // the id itself is never rewritten.
        databaseHelper.getWritableDatabase().update("user", user.getContentValues(),
                user.getUniqueIdentifierColumn() + " = ?",
                new String[]{String.valueOf(user.get(user.getUniqueIdentifierColumn()))});
    }
}
