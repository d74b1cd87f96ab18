/*
 * Robolectric checks of a start. The first test launches the app as the launcher would and
 * inspects the main screen's tab row. The second makes every foreground-service start through the
 * context throw, as Android does for a process started in the background, and checks that App
 * still stored its context for billing.
 */
package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import store.BillingHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchingTheAppShowsTheMainScreenWithItsThreeTabs() throws Exception {
        // launch starts DNSService first, then the launcher activity, and then idles the main
        // looper, so the tabs exist before they are read.
        Activity activity = AppHost.launch();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_network), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_speed), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.tab_settings), tabs.getTabAt(2).getText());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull("the network tab is shown", activity.findViewById(R.id.start_stop_l));
    }

    /** A process started in the background, where Android refuses to start a foreground service. */
    @Implements(className = "android.app.ContextImpl")
    public static class StartedInTheBackground extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent service) {
            // Thrown for every startForegroundService call made through ContextImpl while this
            // shadow is in force.
            throw new ForegroundServiceStartNotAllowedException("started in the background");
        }
    }

    @Test
    @Config(shadows = StartedInTheBackground.class)
    public void aProcessStartedInTheBackgroundStillSetsUpTheApp() {
        // Nothing is launched here: Robolectric creates the application before the test runs.
        // BillingHolder's context is a lateinit property, so its getter throws if it was never
        // assigned, and reaching the assertion already shows that setup went on after the refused
        // start.
        assertSame(RuntimeEnvironment.getApplication(), BillingHolder.getContext());
    }
}
