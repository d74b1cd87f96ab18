package app.ads;

import android.app.Activity;

import adkit.AdsManager;
import app.ads.util.CommonUtils;
import pinger.gamepingbooster.antilag.MainActivity;

/**
 * Ads for the app's screens: the ad manager App sets up, shown only to users who are not
 * subscribed, and the holder of the app's own preferences.
 */
public final class ActivityHelper {
    public static final AppOpenAdManager adManager = new AppOpenAdManager();
    public static AdsManager manager;

    public static void onScreenShown(Activity activity) {
        handleActivity(activity);
    }

    /**
     * Asks for an interstitial unless the user is subscribed (state 1).
     */
    public static void handleActivity(Activity activity) {
        if (activity != null && manager != null && CommonUtils.getSubscriptionState() != 1) {
            manager.showInterstitial(activity);
        }
    }

    /**
     * Runs once the subscription screen has closed at start.
     */
    public static void setup(MainActivity activity) {
        handleActivity(activity);
    }
}
