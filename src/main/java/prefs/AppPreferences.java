/*
 * Wraps the default shared preferences with typed writes and a game-count rule for the Pro offer.
 * markProQueryShown stores the current started count, and shouldShowProQuery compares the two
 * counts.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashMap;

/**
 * The app's default shared preferences, with the writes and reads that several screens share.
 */
public final class AppPreferences {
    public final SharedPreferences sharedPreferences;
    /**
     * The billing products by id, filled from the product details the store answers.
     */
    public final HashMap<String, Object> products = new HashMap<>();

    public AppPreferences(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but reads in this process see the value at once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The value comes before the key here, unlike putBoolean and putLong.
     */
    public final void putInt(int value, String key) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public final void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /** The hint tokens held. */
    public final int getNrBugFixes() {
        return sharedPreferences.getInt("nrBugFixes", 0);
    }

    /** The Pro offer is due every ten games started. */
    public final boolean shouldShowProQuery() {
        // With 23 games started and 13 at the last offer the gap is 10, so this returns true; with
        // neither key stored the gap is 0 minus 0, so false.
        return sharedPreferences.getInt("nrGamesStarted", 0) - sharedPreferences.getInt("nrGamesStartedAtProQuery", 0) >= 10;
    }

    public final void markProQueryShown() {
        putInt(sharedPreferences.getInt("nrGamesStarted", 0), "nrGamesStartedAtProQuery");
    }
}
