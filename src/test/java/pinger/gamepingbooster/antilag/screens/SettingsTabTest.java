/*
 * Checks the third tab's switches and card against the subscription state set through
 * AppHost.subscribed. A full subscription lets the ping, best-DNS and auto-ping switches store
 * their keys in the "preferences" file. An empty state sends the gated switches and the card to
 * BillingActivity, and the not-supported state lets them work without billing. Ui.lastStarted
 * drains the started-activity record, so a test calls it once to discard earlier starts before
 * asserting on what the next tap starts.
 */
package pinger.gamepingbooster.antilag.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.view.View;
import android.widget.CompoundButton;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sdk.billinglibrary.BillingActivity;
import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.MainActivity;
import pinger.gamepingbooster.antilag.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private static CompoundButton switchOn(Activity activity, int id) {
        return activity.findViewById(R.id.view_pager).findViewById(id);
    }

    private static Notification pingNotification(Activity activity) {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(345);
    }

    @Test
    public void theSwitchesAreSavedAndShownAgainWhenTheTabIsRebuilt() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.subscribed("sub_full");
        Ui.tapTab(activity, 2);
        for (int id : new int[] {R.id.switch_ping, R.id.switch_best_dns, R.id.switch_auto_ping}) {
            AppHost.touch(switchOn(activity, id));
        }
        // The switches are checked through the stored keys realtime, best_dns and autoping, each
        // read with a default of false, so only a written true passes.
        SharedPreferences prefs = activity.getSharedPreferences("preferences", 0);
        assertTrue(prefs.getBoolean("realtime", false));
        assertTrue(prefs.getBoolean("best_dns", false));
        assertTrue(prefs.getBoolean("autoping", false));
        // With the ping switch on, the notification's small icon is a bitmap rather than a
        // resource icon.
        assertEquals("the ping drawn as the icon", Icon.TYPE_BITMAP, pingNotification(activity).getSmallIcon().getType());

        // A second MainActivity built and set up from scratch has only the saved values from which
        // to restore the checked states.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        Ui.tapTab(again, 2);
        assertTrue(switchOn(again, R.id.switch_ping).isChecked());
        assertTrue(switchOn(again, R.id.switch_best_dns).isChecked());
        assertTrue(switchOn(again, R.id.switch_auto_ping).isChecked());

        AppHost.touch(switchOn(again, R.id.switch_ping));
        // The default of true means only a stored false passes, not a missing key.
        assertFalse(prefs.getBoolean("realtime", true));
        // Turning the ping switch off puts the small icon back to the home_icon resource.
        assertEquals(R.drawable.home_icon, pingNotification(again).getSmallIcon().getResId());
    }

    @Test
    public void onlyUnsubscribedUsersAreSentToTheSubscriptionScreenByTheGatedSwitches() throws Exception {
        AppHost.subscribed("");
        Activity activity = AppHost.launch();
        Ui.tapTab(activity, 2);
        SharedPreferences prefs = activity.getSharedPreferences("preferences", 0);
        for (int id : new int[] {R.id.switch_ping, R.id.switch_auto_ping}) {
            // Draining first makes the assertion below see only what this tap started.
            Ui.lastStarted(activity);
            AppHost.touch(switchOn(activity, id));
            assertEquals(BillingActivity.class.getName(), Ui.lastStarted(activity).getComponent().getClassName());
            // The tap is undone: the switch stays off while the subscription screen opens.
            assertFalse(switchOn(activity, id).isChecked());
        }
        // Neither gated tap wrote any key.
        assertTrue(prefs.getAll().isEmpty());
        // The fastest-DNS switch is not gated.
        AppHost.touch(switchOn(activity, R.id.switch_best_dns));
        assertTrue(prefs.getBoolean("best_dns", false));
        assertNull(Ui.lastStarted(activity));

        // Where subscriptions are not supported (state 3) the switches toggle too.
        AppHost.subscribed("NOT_SUPPORTED");
        AppHost.touch(switchOn(activity, R.id.switch_auto_ping));
        assertTrue(prefs.getBoolean("autoping", false));
        assertNull(Ui.lastStarted(activity));
    }

    @Test
    public void theAutoBoostCardFollowsTheSubscriptionState() throws Exception {
        Activity activity = AppHost.launch();
        Ui.tapTab(activity, 2);
        View card = activity.findViewById(R.id.view_pager).findViewById(R.id.best_card);

        AppHost.subscribed("NOT_SUPPORTED");
        Ui.lastStarted(activity);
        card.performClick();
        // idle runs the work the click posted before the checks read the result.
        AppHost.idle();
        assertNull(Ui.lastStarted(activity));
        // In the not-supported state the card leaves navigation where it was and starts nothing.
        assertEquals(R.id.mainFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());

        AppHost.subscribed("");
        card.performClick();
        AppHost.idle();
        assertEquals(BillingActivity.class.getName(), Ui.lastStarted(activity).getComponent().getClassName());

        AppHost.subscribed("sub_full");
        card.performClick();
        AppHost.idle();
        // A full subscription moves from the main destination to the apps destination.
        assertEquals(R.id.appsFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
