/*
 * Opens the settings screen as a user does and checks what each row starts: the store's
 * subscription page, the rating prompt, the privacy policy, and the toolbar's way back to the main
 * screen. openSettingsScreen drives the drawer to the screen. storeOpens makes an address
 * resolvable by registering a store activity for it. AppHost.subscribed sets the product that the
 * subscription link carries.
 */
package pinger.gamepingbooster.antilag.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private static final String SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    /** Opens the settings screen the way a user does: menu icon, then the drawer's item. */
    private static Activity openSettingsScreen() throws Exception {
        Activity activity = AppHost.launch();
        Ui.tapNavigationIcon(activity, R.id.toolbar);
        activity.findViewById(R.id.navigation_view).findViewById(R.id.nav_settings).performClick();
        Ui.drawFrames(activity);
        // Drops the intent returned here, so the tests' later checks see only what the rows start.
        Ui.lastStarted(activity);
        return activity;
    }

    /** A store app on the device that opens this address. */
    private static void storeOpens(Activity activity, String url) {
        // Without this entry the package manager resolves no activity for the address and the row
        // starts nothing, which the second test checks first.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Subscriptions";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
    }

    @Test
    public void theRowsManageTheSubscriptionRateOpenThePolicyAndBackReturns() throws Exception {
        Activity activity = openSettingsScreen();
        AppHost.subscribed("sub_full");
        assertEquals(R.id.settingsFragment, AppHost.destination(activity));

        // With an active subscription, the link adds the product and this app's package as query
        // parameters.
        String deepLink = SUBSCRIPTIONS + "?sku=sub_full&package=" + activity.getPackageName();
        storeOpens(activity, deepLink);
        activity.findViewById(R.id.item3).performClick();
        assertEquals(deepLink, Ui.lastStarted(activity).getDataString());

        // The rate row raises the rating prompt once idling has run the posted work.
        activity.findViewById(R.id.item2).performClick();
        AppHost.idle();
        assertEquals(1, Ui.ratingPrompts());

        // Both policy rows open the same address (the code names no other).
        for (int row : new int[] {R.id.item1, R.id.item4}) {
            activity.findViewById(row).performClick();
            assertEquals("https://policy.example/privacy-policy", Ui.lastStarted(activity).getDataString());
        }

        // The settings toolbar's own navigation icon returns to the main destination.
        Ui.tapNavigationIcon(activity, R.id.toolbar_settings);
        assertEquals(R.id.mainFragment, AppHost.destination(activity));
    }

    @Test
    public void manageSubscriptionOpensTheGeneralPageWithoutAProductAndNothingWithoutAStore() throws Exception {
        Activity activity = openSettingsScreen();
        activity.findViewById(R.id.item3).performClick();
        assertNull("no app opens the address", Ui.lastStarted(activity));

        storeOpens(activity, SUBSCRIPTIONS);
        activity.findViewById(R.id.item3).performClick();
        assertEquals(SUBSCRIPTIONS, Ui.lastStarted(activity).getDataString());

        // A product of NOT_SUPPORTED is handled like no product: the general subscriptions page
        // opens.
        AppHost.subscribed("NOT_SUPPORTED");
        activity.findViewById(R.id.item3).performClick();
        assertEquals(SUBSCRIPTIONS, Ui.lastStarted(activity).getDataString());
    }
}
