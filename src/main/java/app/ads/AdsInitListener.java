package app.ads;

import android.util.Log;

/**
 * Listens for the ad manager's initialization; a non-null result is the error it failed with.
 */
public final class AdsInitListener {
    public static void onInitialized(String error) {
        if (error != null) {
            Log.d("MYTAG", "Ad manager initialization failed: " + error);
        }
    }
}
