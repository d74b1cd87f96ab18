/*
 * Follows the billing start-up that launching the app runs, against the in-JVM BillingClient whose
 * static products, purchases and response codes each test sets before launch. Assertions read the
 * remote-config product ids, the subscribed preference, CommonUtils' subscription state and the
 * ids of the loaded product details. The states seen here are 1 with a held purchase, 2 with none
 * held or a failed setup, and 3 when subscriptions are unsupported. BillingInitAction is also
 * invoked directly to rerun the start under new config.
 */
package pinger.gamepingbooster.antilag.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pinger.gamepingbooster.antilag.billing.BillingFixture.FULL;
import static pinger.gamepingbooster.antilag.billing.BillingFixture.TRIAL;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.sdk.billinglibrary.BillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.render.ConfigBundle;
import app.ads.util.CommonUtils;
import app.billing.BillingInitAction;
import billing.BillingManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;
import prefs.Prefs;
import remoteconfig.RemoteConfig;

/** App's billing start: remote-config defaults, the connection, restored purchases and the products. */
@RunWith(RobolectricTestRunner.class)
public class BillingStartTest {
    /**
     * Reset on both sides, because billing state is static and outlives each Robolectric
     * application.
     */
    @Before
    @After
    public void reset() throws Exception {
        BillingFixture.reset();
    }

    /**
     * Keeps the manager's order, so a test can compare the list with TRIAL then FULL.
     */
    private static List<String> loadedIds() {
        List<String> ids = new ArrayList<>();
        for (ProductDetails details : CommonUtils.getManager().getProductDetails()) ids.add(details.getProductId());
        return ids;
    }

    @Test
    public void startSetsTheThemeProductIdsRestoresThePurchaseAndLoadsBothProducts() throws Exception {
        BillingFixture.registerProducts();
        Purchase bought = BillingFixture.buy(FULL);

        // By the time launch returns, the start-up chain has restored the purchase and loaded both
        // products.
        AppHost.launch();

        assertEquals(TRIAL, RemoteConfig.getInstance().getString("sub_trial"));
        assertEquals(FULL, RemoteConfig.getInstance().getString("sub_premium"));
        assertEquals(FULL, Prefs.preferences.getString("subscribed", null));
        assertEquals(1, CommonUtils.getSubscriptionState());
        assertTrue("the restored purchase is acknowledged", bought.isAcknowledged());
        assertEquals(Arrays.asList(TRIAL, FULL), loadedIds());
        assertTrue(CommonUtils.getManager().getChannel().isCompleted());
    }

    @Test
    public void aStoredSubscriptionTheStoreNoLongerHoldsEndsAndANotSupportedIdSkipsBilling() throws Exception {
        BillingFixture.registerProducts();
        // The store holds only a pending purchase of the stored FULL, so the stored value must be
        // cleared to an empty string.
        AppHost.subscribed(FULL);
        BillingClient.purchases.add(new Purchase(Collections.singletonList(FULL), "pending", Purchase.PurchaseState.PENDING));
        AppHost.launch();
        assertEquals("a lapsed subscription ends; a pending purchase is none", "", Prefs.preferences.getString("subscribed", null));
        assertEquals(2, CommonUtils.getSubscriptionState());

        // A product id the remote config marks NOT_SUPPORTED: state 3, billing is not connected again.
        CommonUtils.getManager().getProductDetails().clear();
        ConfigBundle.Builder fetched = ConfigBundle.newBuilder();
        fetched.setJson(new JSONObject().put("sub_premium", "NOT_SUPPORTED"));
        RemoteConfig.getInstance().getActiveCache().put(fetched.build());
        // Reruns the init action directly while NOT_SUPPORTED is the active premium id.
        BillingInitAction.INSTANCE.invoke(true);
        AppHost.idle();
        assertEquals(3, CommonUtils.getSubscriptionState());
        assertTrue(loadedIds().isEmpty());

        // A state already stored is kept.
        Prefs.preferences.edit().putString("subscribed", TRIAL).commit();
        // No idle follows, so the stored TRIAL is checked straight after invoke returns.
        BillingInitAction.INSTANCE.invoke(true);
        assertEquals(TRIAL, Prefs.preferences.getString("subscribed", null));
    }

    @Test
    public void aFailedSetupClosesAnOpenScreenAtOnceWithTheError() throws Exception {
        BillingFixture.registerProducts();
        // Setup now answers BILLING_UNAVAILABLE while the products are still registered.
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;

        BillingActivity screen = BillingFixture.openScreen();

        assertTrue(loadedIds().isEmpty());
        assertEquals(2, CommonUtils.getSubscriptionState());
        assertTrue("closed without waiting for the 5 s timeout", screen.isFinishing());
        assertEquals(screen.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsupportedSubscriptionsStoreNotSupportedAndReleaseTheProductsChannel() throws Exception {
        BillingFixture.registerProducts();
        // Setup succeeds, but the subscriptions feature reports as unsupported.
        BillingClient.subscriptionsSupported = false;

        AppHost.launch();

        BillingManager manager = CommonUtils.getManager();
        assertEquals("NOT_SUPPORTED", Prefs.preferences.getString("subscribed", null));
        assertEquals(3, CommonUtils.getSubscriptionState());
        // The products channel completes even though nothing loaded, so anything waiting on it is
        // released.
        assertTrue(manager.getChannel().isCompleted());
        assertTrue(loadedIds().isEmpty());
    }
}
