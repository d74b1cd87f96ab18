/*
 * Checks the ad set-up for three subscription states: an unsubscribed user, a subscriber, and a
 * stored NOT_SUPPORTED value. Before and after each test, BillingFixture.reset runs and the
 * settings' G value is set back to 0. Each test launches the main activity and inspects
 * ActivityHelper.manager, the banner view's manager and the activity last recorded as asking for
 * an interstitial.
 */
package pinger.gamepingbooster.antilag.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import adconfig.SettingsHolder;
import app.ads.ActivityHelper;
import com.cleversolutions.ads.android.CASBannerView;
import com.velvovik.internal.impl.j_2;
import com.velvovik.internal.services.m_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;
import prefs.Prefs;

/** The ad manager App sets up, the main screen's banner and the interstitial requests. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Runs on both sides of each test, because static ad and billing state outlives each
     * Robolectric application in the JVM.
     */
    @Before
    @After
    public void reset() throws Exception {
        BillingFixture.reset();
        SettingsHolder.settings.setG(0);
    }

    @Test
    public void anUnsubscribedUserGetsTheBannerAndInterstitialsOnScreensAndOnConnect() throws Exception {
        Activity main = AppHost.launch();

        j_2 manager = (j_2) ActivityHelper.manager;
        assertEquals("YOUR_CAS_ID", manager.getId());
        assertEquals("banner, interstitial and rewarded", 7, manager.getFormats());
        assertEquals(120, SettingsHolder.settings.getC());
        assertEquals("audience: not children", 2, m_2.e.INSTANCE.getC());
        CASBannerView banner = main.findViewById(R.id.banner_view);
        assertSame(manager, banner.getManager());
        assertSame("the shown screen asks for an interstitial", main, manager.getLastInterstitial());

        // Cleared so the next assertion shows that the connect click made a request, not the
        // earlier launch.
        manager.setLastInterstitial(null);
        main.findViewById(R.id.start_stop_l).performClick();
        AppHost.idle();
        assertSame("so does pressing connect", main, manager.getLastInterstitial());
    }

    @Test
    public void aSubscriberGetsNeitherTheBannerNorInterstitials() throws Exception {
        // The purchase is stored and held by the store before launch, so the app starts as a
        // subscriber.
        Prefs.preferences.edit().putString("subscribed", BillingFixture.FULL).commit();
        BillingFixture.registerProducts();
        BillingFixture.buy(BillingFixture.FULL);

        Activity main = AppHost.launch();
        main.findViewById(R.id.start_stop_l).performClick();
        AppHost.idle();

        // A banner that was never given a manager returns null here.
        assertNull(((CASBannerView) main.findViewById(R.id.banner_view)).getManager());
        assertNull(ActivityHelper.manager.getLastInterstitial());
    }

    @Test
    public void aUserWithoutSubscriptionSupportGetsTheBannerAndALockedIntervalIsKept() throws Exception {
        Prefs.preferences.edit().putString("subscribed", "NOT_SUPPORTED").commit();
        Activity main = AppHost.launch();
        assertNotNull(((CASBannerView) main.findViewById(R.id.banner_view)).getManager());

        // With G set to 2 and C to 30, the application's onCreate is run again: C must stay 30
        // rather than return to the 120 seen at launch, and ActivityHelper.manager must be the
        // same instance.
        SettingsHolder.settings.setG(2);
        SettingsHolder.settings.setC(30);
        Object before = ActivityHelper.manager;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(30, SettingsHolder.settings.getC());
        assertSame("the manager registered under the id is reused", before, ActivityHelper.manager);
    }
}
