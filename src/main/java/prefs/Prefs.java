package prefs;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * The "billing" preferences (App assigns them at start; "subscribed" and "first_time" live here) and
 * the debug log the ad setup writes to.
 */
public final class Prefs {
    public static SharedPreferences preferences;

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
