package pinger.gamepingbooster.antilag.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.Purchase;
import com.sdk.billinglibrary.BillingActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import ads.render.ConfigBundle;
import app.ads.ActivityHelper;
import app.ads.util.CommonUtils;
import action.Invocable;
import billing.BillingManager;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import org.robolectric.Robolectric;
import pinger.gamepingbooster.antilag.AppHost;
import remoteconfig.RemoteConfig;

/** Store products, a fresh billing state for each test, and the subscription screen as the app opens it. */
final class BillingFixture {
    /** The product ids the billing theme gives App (sub_trial / sub_premium). */
    static final String TRIAL = "trial_subscription";
    static final String FULL = "premium_subscription";

    /** Times the app's continuation (MainActivity's StartupAction) ran; counted by openScreen. */
    static int continuations;
    static Activity main;

    /**
     * Robolectric runs App.onCreate before each test, but static singletons live on in the JVM: the
     * stand-in's products, purchase and codes, CommonUtils.manager (its setupResult and products channel
     * complete once and stay so, which made later tests depend on earlier ones), remote config's fetched
     * values and the ad manager's last request. Tests call this before and after, so each starts as a
     * fresh process; App's start-up chain has not run yet when a test begins (the looper has not idled).
     */
    static void reset() throws Exception {
        BillingClient.products.clear();
        BillingClient.purchases.clear();
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
        BillingClient.subscriptionsSupported = true;
        BillingClient.flowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        BillingManager manager = CommonUtils.getManager();
        for (String name : new String[] {"setupResult", "channel"}) {
            Field field = BillingManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, CompletableDeferredKt.CompletableDeferred((Job) null));
        }
        manager.getProductDetails().clear();
        manager.setDispatcher(null);
        CommonUtils.pendingAction = null;
        RemoteConfig.getInstance().getActiveCache().put(ConfigBundle.newBuilder().build());
        if (ActivityHelper.manager != null) ActivityHelper.manager.setLastInterstitial(null);
        continuations = 0;
        main = null;
    }

    static PricingPhase phase(String price, long micros, String period) {
        return new PricingPhase(price, micros, "USD", period, 0, 1);
    }

    static ProductDetails product(String id, PricingPhase... phases) {
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                id + "-offer", new ProductDetails.PricingPhases(Arrays.asList(phases)));
        return new ProductDetails(id, BillingClient.ProductType.SUBS, Collections.singletonList(offer));
    }

    /** A paid purchase of the product, which the store holds from now on. */
    static Purchase buy(String productId) {
        Purchase purchase = new Purchase(Collections.singletonList(productId), "token-" + productId);
        BillingClient.purchases.add(purchase);
        return purchase;
    }

    /** A 3-day free trial then $4.99 a month, and $29.99 a year. */
    static void registerProducts() {
        BillingClient.products.add(product(TRIAL, phase("Free", 0, "P3D"), phase("$4.99", 4_990_000, "P1M")));
        BillingClient.products.add(product(FULL, phase("$29.99", 29_990_000, "P1Y")));
    }

    /**
     * Launches the app and opens the subscription screen MainActivity started. The continuation the
     * app left is wrapped to count its runs; the ad manager's last request is cleared.
     */
    static BillingActivity openScreen() throws Exception {
        main = AppHost.launch();
        Intent started = shadowOf(main).getNextStartedActivity();
        Invocable startup = CommonUtils.pendingAction;
        CommonUtils.pendingAction = () -> {
            continuations++;
            return startup.invoke();
        };
        ActivityHelper.manager.setLastInterstitial(null);
        BillingActivity screen = Robolectric.buildActivity(BillingActivity.class, started).setup().get();
        AppHost.idle();
        return screen;
    }
}
