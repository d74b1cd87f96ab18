/*
 * Lazily attaches private shared preferences to the manager held in ActivityHelper.adManager,
 * using a static lock so concurrent first calls create the store only once.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;


public final class AppOpenAdManager {
    public static final Object LOCK = new Object();
    public SharedPreferences prefs;


    public static void initPrefs(Context context) {
        synchronized (AppOpenAdManager.LOCK) {
            // Read without a null check, so ActivityHelper.adManager must be set before initPrefs
            // runs.
            AppOpenAdManager manager = ActivityHelper.adManager;

            if (manager.prefs == null) {
                // Uses the application context so no Activity is retained.
                manager.prefs = context.getApplicationContext().getSharedPreferences("app_data_prefs", Context.MODE_PRIVATE);
            }
        }
    }

}
