package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import adsize.LoadFailure;

// Moved from src/main/java/app/ads/AppOpenAdManager.java: members no app code reaches, which do not compile here.
public final class AppOpenAdManager {

    public void onAdFailedToLoad(LoadFailure error) {
        Log.d("MYTAG (AppOpenAdManager)", "AppOpen failed to load: " + error);
        AppOpenAdLoader loader = (AppOpenAdLoader) prefs;
        loader.loadedAd = null;
    }
}
