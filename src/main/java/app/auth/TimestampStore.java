/*
 * Writes the current wall-clock time in milliseconds under a fixed key; apply saves it
 * asynchronously.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class TimestampStore {
    public static void saveLaunchTime(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(KeyConfig.preferencesName, 0);
        preferences.edit().putLong(KeyConfig.launchTimeKey, System.currentTimeMillis()).apply();
    }
}
