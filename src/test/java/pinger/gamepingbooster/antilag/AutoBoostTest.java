/*
 * Robolectric tests for auto boost, run through AppHost's real launch path. They cover the
 * settings tab's switch and its app count, and the app list reached from the tab's card, whose
 * ticks are kept as keys in the APPLOCK_APPS preferences. They also cover the usage-access request
 * that the list makes and the service's response to foreground usage events. Helpers install
 * launcher apps into the shadow package manager, drain the queue of started activities and read
 * row texts. HeldName blocks a background scan in the middle of a read, so a test can leave a
 * screen while the scan runs.
 */
package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sdk.billinglibrary.BillingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import ads.dispatch.DnsInfo;
import app.ui.SettingsTabFragment;
import pinger.gamepingbooster.antilag.DNS.DNSService;

/** Auto boost: the settings tab's switch and card, the app list, the apps count, the poller. */
@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Mode 0 is MODE_PRIVATE; each file name is a separate store, such as preferences for the
     * switch and APPLOCK_APPS for the ticked apps.
     */
    private static SharedPreferences prefs(String file) {
        return app().getSharedPreferences(file, 0);
    }

    /** Usage access, which Robolectric grants by default, taken back as a user would. */
    private static void denyUsageAccess() {
        // hasUsageAccess accepts only MODE_ALLOWED, so MODE_IGNORED makes it report false.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /**
     * A resolve entry whose activity is the package name plus .Main, for example com.game.a.Main.
     * It is used both for launcher apps and to make settings intents resolvable.
     */
    private static ResolveInfo activityOf(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        return ri;
    }

    /**
     * The label is a CharSequence, so a HeldName can be passed as an app's name.
     */
    private static Drawable installLauncherApp(String pkg, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(app().getPackageManager()).installPackage(info);
        // Adding the package to what a MAIN plus LAUNCHER query resolves is what makes it appear
        // in the app count and the app list.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), activityOf(pkg));
        // The colour is the label's length, for example 5 for Alpha. The drawable is returned so
        // that a test can compare it with the icon a row shows.
        Drawable icon = new ColorDrawable(label.length());
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, icon);
        return icon;
    }

    /**
     * Tab index 2 is the settings tab, third in the order that the start test checks. Idling lets
     * the tab switch take effect.
     */
    private static Activity settingsTab() throws Exception {
        Activity activity = AppHost.launch();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppHost.idle();
        return activity;
    }

    /** Every activity started so far, in order (the subscription offer at start among them). */
    private static List<ShadowActivity.IntentForResult> started(Activity activity) {
        List<ShadowActivity.IntentForResult> all = new ArrayList<>();
        // Each call consumes the intent it returns, so this loop empties the queue, and a later
        // call sees only activities started since then.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            all.add(i);
        }
        return all;
    }

    private static List<ShadowActivity.IntentForResult> usageAccessRequests(Activity activity) {
        List<ShadowActivity.IntentForResult> all = started(activity);
        // Other intents are dropped from the result, but started has already consumed them from
        // the queue.
        all.removeIf(i -> !Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(i.intent.getAction()));
        return all;
    }

    private static boolean startedBilling(Activity activity) {
        // An intent with no explicit component, such as a settings action, counts as not billing.
        return started(activity).stream().anyMatch(i ->
                BillingActivity.class.getName().equals(i.intent.getComponent() == null ? null : i.intent.getComponent().getClassName()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void autoBoostSwitchSavesTheChoiceAndSetsTheServiceRunning() throws Exception {
        Activity activity = settingsTab();
        // A product id means subscribed. It is set after the launch, so the offer at start is
        // already queued and is drained on the next line, and any later BillingActivity start can
        // only come from the taps.
        AppHost.subscribed("sub_month");
        started(activity); // the offer at start
        SwitchCompat autoBoost = activity.findViewById(R.id.switch_auto_ping);

        // touch dispatches down and up events and then idles, so the switch flips as it would
        // under a finger rather than through setChecked.
        AppHost.touch(autoBoost);
        assertTrue(prefs("preferences").getBoolean("autoping", false));
        assertTrue(App.dnsService.autoBoostEnabled);
        AppHost.touch(autoBoost);
        assertFalse(prefs("preferences").getBoolean("autoping", true));
        assertFalse(App.dnsService.autoBoostEnabled);
        // Toggling the switch while subscribed must not open the subscription screen.
        assertFalse(startedBilling(activity));
    }

    @Test
    public void savedAutoBoostIsOnAsSoonAsTheServiceStarts() throws Exception {
        // commit writes synchronously, so the flag is stored before the service is built.
        prefs("preferences").edit().putBoolean("autoping", true).commit();
        // No activity is launched: the service reads the saved flag on its own while it is created
        // and started.
        assertTrue(AppHost.startService().autoBoostEnabled);
    }

    @Test
    public void settingsTabShowsTheNumberOfLauncherApps() throws Exception {
        // Only these two packages resolve for the launcher intent, so the count must be 2.
        installLauncherApp("com.game.a", "Alpha");
        installLauncherApp("com.game.b", "Beta");
        TextView count = settingsTab().findViewById(R.id.textView32);
        // The count arrives from a background thread. await polls up to 400 times every 50 ms,
        // about 20 seconds, idling the looper each time until the text is posted.
        AppHost.await(() -> count.length() > 0);
        assertEquals("2 " + app().getString(R.string.app), count.getText().toString());
    }

    @Test
    public void appListShowsLauncherAppsAndSavesTheTickedOnes() throws Exception {
        // The apps are installed in the opposite order to the rows expected below, so the row
        // order does not come from install order.
        installLauncherApp("com.game.b", "Beta");
        Drawable alphaIcon = installLauncherApp("com.game.a", "alpha");
        // Beta's key is present before launch, so its row must already read yes.
        prefs("APPLOCK_APPS").edit().putLong("com.game.b", 0L).commit();
        Activity activity = settingsTab();
        AppHost.subscribed("sub_month");
        started(activity);

        // While subscribed, tapping the card navigates to appsFragment.
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();
        assertEquals(R.id.appsFragment, AppHost.destination(activity));
        RecyclerView list = activity.findViewById(R.id.recycler_apps);
        // The rows are filled from a background thread, so the test waits for both before reading
        // them.
        AppHost.await(() -> list.getChildCount() == 2);
        View alpha = list.getChildAt(0), beta = list.getChildAt(1);
        assertEquals("alpha", text(alpha, R.id.applistname));
        assertEquals(app().getString(R.string.no), text(alpha, R.id.applock_status));
        assertEquals(alphaIcon, ((ImageView) alpha.findViewById(R.id.iconApp)).getDrawable());
        assertEquals("Beta", text(beta, R.id.applistname));
        assertEquals(app().getString(R.string.yes), text(beta, R.id.applock_status));

        // Each tap flips a row's tick and adds or removes its package key: the key set goes from
        // {b} to {a, b} and then to {a}.
        alpha.performClick();
        AppHost.idle();
        assertEquals(app().getString(R.string.yes), text(list.getChildAt(0), R.id.applock_status));
        assertEquals(Set.of("com.game.a", "com.game.b"), prefs("APPLOCK_APPS").getAll().keySet());
        list.getChildAt(1).performClick();
        AppHost.idle();
        assertEquals(app().getString(R.string.no), text(list.getChildAt(1), R.id.applock_status));
        assertEquals(Set.of("com.game.a"), prefs("APPLOCK_APPS").getAll().keySet());
        // Robolectric grants usage access by default, so the list never asks for it here.
        assertTrue("usage access is given: no settings screen", usageAccessRequests(activity).isEmpty());

        // A second tap before the list is laid out again toggles nothing.
        list.getChildAt(0).performClick();
        // Only one of these two taps takes effect, so alpha goes from yes to no, its key is
        // removed and the file is left empty.
        list.getChildAt(0).performClick();
        AppHost.idle();
        assertEquals(app().getString(R.string.no), text(list.getChildAt(0), R.id.applock_status));
        assertEquals(Set.of(), prefs("APPLOCK_APPS").getAll().keySet());
    }

    /** An app name whose first read on a worker, once armed, waits until the test has left the screen. */
    private static final class HeldName implements CharSequence {
        /**
         * These fields are set on the test thread and read on the scan thread, hence volatile.
         * Once reader is set, later reads return at once.
         */
        volatile boolean armed;
        volatile Thread reader;
        /**
         * reading opens when the scan thread enters toString, and left opens once the test has
         * removed the screen.
         */
        final CountDownLatch reading = new CountDownLatch(1), left = new CountDownLatch(1);
        final AtomicReference<Throwable> crash = new AtomicReference<>();

        /**
         * Because the method is synchronized, a second thread reading the name waits for the lock
         * until the first is released, and only the first thread ever claims the reader slot.
         */
        @Override
        public synchronized String toString() {
            if (armed && reader == null) {
                reader = Thread.currentThread();
                // An exception that ends the scan thread is kept here, so the test can fail on a
                // crash that happened off its own thread.
                reader.setUncaughtExceptionHandler((t, e) -> crash.set(e));
                reading.countDown();
                try {
                    // The wait is capped at 10 seconds, so a test that never counts down cannot
                    // hang.
                    left.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return "Held";
        }

        @Override
        public int length() {
            return 4;
        }

        @Override
        public char charAt(int i) {
            return "Held".charAt(i);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return "Held".subSequence(start, end);
        }

        /**
         * The order matters. The screen is left while the scan is blocked, and the looper
         * processes that removal. Only then is the scan released, so its result lands after the
         * screen is gone, and a final idle runs anything it posted.
         */
        void leaveWhileReading(Runnable leave) throws Exception {
            assertTrue("the scan reads the name", reading.await(10, TimeUnit.SECONDS));
            leave.run();
            AppHost.idle();
            left.countDown();
            // join waits up to 10 seconds for the scan thread to end before crash is read.
            reader.join(10000);
            AppHost.idle();
            assertNull(crash.get());
        }
    }

    @Test
    public void leavingTheSettingsTabWhileItCountsTheAppsCrashesNothing() throws Exception {
        HeldName name = new HeldName();
        installLauncherApp("com.game.a", name);
        // The name is armed only after the install, so reads made while registering the app do not
        // block.
        name.armed = true;
        Activity activity = settingsTab();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitNow removes the fragment at once, without waiting for the looper, while the
        // count's scan is still held.
        Fragment tab = fragments.getFragments().stream().filter(f -> f instanceof SettingsTabFragment).findFirst().get();

        name.leaveWhileReading(() -> fragments.beginTransaction().remove(tab).commitNow());
    }

    @Test
    public void leavingTheAppListWhileItIsBuiltCrashesNothing() throws Exception {
        HeldName name = new HeldName();
        installLauncherApp("com.game.a", name);
        Activity activity = settingsTab();
        AppHost.subscribed("sub_month");
        TextView count = activity.findViewById(R.id.textView32);
        // The count has finished before arming, so its read of the name is already done and only
        // the app list's build blocks.
        AppHost.await(() -> count.length() > 0);
        name.armed = true;
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();

        // Going back while the list is being built must reach mainFragment without a crash on the
        // scan thread.
        name.leaveWhileReading(activity::onBackPressed);
        assertEquals(R.id.mainFragment, AppHost.destination(activity));
    }

    @Test
    public void appListToolbarGoesBackOrOpensTheSettingsScreen() throws Exception {
        Activity activity = settingsTab();
        AppHost.subscribed("sub_month");
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // performIdentifierAction returns true only when the settings item exists and its action
        // ran.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.settings, 0));
        AppHost.idle();
        assertEquals(R.id.settingsFragment, AppHost.destination(activity));

        activity.onBackPressed();
        AppHost.idle();
        assertEquals(R.id.appsFragment, AppHost.destination(activity));
        // The toolbar is looked up again after coming back, since the app list's views may have
        // been built anew.
        toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button is the toolbar's ImageButton child; clicking it must leave
        // appsFragment for mainFragment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        AppHost.idle();
        assertEquals(R.id.mainFragment, AppHost.destination(activity));
    }

    @Test
    public void withoutUsageAccessTheAppListOpensTheUsageAccessSettings() throws Exception {
        // Access is denied before launch, so every tap on the card checks it and finds none.
        denyUsageAccess();
        Intent forThisApp = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + app().getPackageName()));
        Intent general = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

        // No settings screen for usage access on this device: nothing is started.
        Activity activity = settingsTab();
        AppHost.subscribed("sub_month");
        started(activity);
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();
        assertTrue(usageAccessRequests(activity).isEmpty());

        // Only the general screen: that one, for request 222, kept out of history and recents.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(general, activityOf("com.android.settings"));
        // Going back and tapping the card again repeats the check, now with the general screen
        // available.
        activity.onBackPressed();
        AppHost.idle();
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();
        List<ShadowActivity.IntentForResult> opened = usageAccessRequests(activity);
        assertEquals(1, opened.size());
        assertEquals(222, opened.get(0).requestCode);
        assertTrue(opened.get(0).intent.filterEquals(general));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        assertEquals(flags, opened.get(0).intent.getFlags() & flags);

        // The screen for this app when there is one.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(forThisApp, activityOf("com.android.settings"));
        activity.onBackPressed();
        AppHost.idle();
        activity.findViewById(R.id.best_card).performClick();
        AppHost.idle();
        opened = usageAccessRequests(activity);
        assertEquals(1, opened.size());
        // With both intents resolvable, only the app-specific one is started.
        assertTrue(opened.get(0).intent.filterEquals(forThisApp));
    }

    /**
     * Records a MOVE_TO_FOREGROUND usage event at the given time, which the poller reads to learn
     * which app is in front.
     */
    private static void toForeground(String pkg, long time) {
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, time, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    @Test
    @Config(shadows = {MissingShadows.Vpn.class, MissingShadows.Builder.class})
    public void tickedAppInFrontStartsTheTunnelAndAnUntickedOneStopsIt() throws Exception {
        // dnsServers is static, so it is emptied first to drop servers that an earlier test added.
        MissingShadows.Builder.dnsServers.clear();
        // The user gave VPN consent before (auto boost never asks for it).
        ShadowVpnService.setPrepareResult(null);
        // Both values are stored before launch: auto boost is on, and com.game.a is ticked.
        prefs("preferences").edit().putBoolean("autoping", true).commit();
        prefs("APPLOCK_APPS").edit().putLong("com.game.a", 0L).commit();
        AppHost.launch();
        DNSService service = App.dnsService;
        try {
            long now = System.currentTimeMillis();
            toForeground("com.game.a", now);
            // The tunnel is opened off the test thread, so await polls until tunnelChannel is set.
            AppHost.await(() -> service.tunnelChannel != null);
            assertNotNull(service.vpnInterface);
            DnsInfo current = DnsInfo.current();
            // The tunnel's DNS servers must be exactly the current primary and then the secondary,
            // in that order.
            assertEquals(List.of(current.primaryDns, current.secondaryDns), MissingShadows.Builder.dnsServers);

            // At now plus 1, b becomes the latest event, so b is in front and, being unticked,
            // closes the tunnel.
            toForeground("com.game.b", now + 1);
            AppHost.await(() -> service.tunnelChannel == null);
            assertNull(service.vpnInterface);

            // Auto boost turned off: a ticked app in front no longer starts the tunnel.
            service.autoBoostEnabled = false;
            toForeground("com.game.a", now + 2);
            // A condition that must stay false cannot be awaited, so the test sleeps 600 ms to
            // give the poller a chance to act, then checks.
            Thread.sleep(600);
            assertNull(service.tunnelChannel);
        } finally {
            // Reset in finally, so the poller stops starting the tunnel for ticked apps even when
            // an assertion failed.
            service.autoBoostEnabled = false;
        }
    }
}
