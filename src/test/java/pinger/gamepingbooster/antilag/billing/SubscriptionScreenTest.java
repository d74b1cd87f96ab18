/*
 * Exercises the subscription screen that MainActivity starts at launch, opened through
 * BillingFixture.openScreen with the two registered products or with none. Tests read the screen's
 * binding for offer texts, plan selection and visibility, then click purchase, close, back or the
 * features dialog's buttons. Purchases for the store to return are added with buy just before a
 * purchase click. Checked outcomes are the subscribed preference and subscription state, the
 * latest toast, whether the screen is finishing, and how many times the app's continuation ran,
 * which is exactly once in every case where the screen leaves.
 */
package pinger.gamepingbooster.antilag.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pinger.gamepingbooster.antilag.billing.BillingFixture.FULL;
import static pinger.gamepingbooster.antilag.billing.BillingFixture.TRIAL;
import static pinger.gamepingbooster.antilag.billing.BillingFixture.buy;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.sdk.billinglibrary.BillingActivity;

import java.time.Duration;

import app.ads.ActivityHelper;
import app.ads.util.CommonUtils;
import app.billing.FeaturesDialog;
import databinding.ActivityBinding;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;
import prefs.Prefs;

/** The subscription screen MainActivity opens at launch: offers, plans, purchase, close and the features dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {
    /**
     * Before and after, so store contents, response codes and the continuation count start from
     * zero.
     */
    @Before
    @After
    public void reset() throws Exception {
        BillingFixture.reset();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void launchShowsTheTrialAndFullOffersWithTheirPrices() throws Exception {
        BillingFixture.registerProducts();

        BillingActivity screen = BillingFixture.openScreen();

        ActivityBinding views = screen.binding;
        assertFalse(screen.isFinishing());
        // Once products arrive, the loading image is INVISIBLE and the offers are shown.
        assertEquals(View.INVISIBLE, views.loadingImage.getVisibility());
        assertEquals(View.VISIBLE, views.contentLayout.getVisibility());
        // The trial texts come from its two phases: P3D at 0 micros is free, then P1M at 4_990_000
        // micros reads $4.99 and 4.99 USD.
        assertEquals("3 days free trial", text(views.trialTitle));
        assertEquals("then $4.99 / 1 month", text(views.trialPrice));
        assertEquals("Free for 3 days, then billed every 1 month at $4.99 (4.99 USD). Cancel anytime.", text(views.trialDetails));
        assertEquals("Premium for 1 year", text(views.fullTitle));
        assertEquals("$29.99", text(views.fullPrice));
        // 29_990_000 micros read as 29.99 USD.
        assertEquals("29.99 USD", text(views.fullPeriod));
        assertEquals("Billed every 1 year", text(views.fullSubtitle));
        assertEquals("Billed every 1 year at $29.99 (29.99 USD). Cancel anytime.", text(views.fullDetails));
        assertEquals("the three onboarding steps", 3, views.featuresContainer.getChildCount());
        // first_time is stored once the offers show; the no-products test finds it absent.
        assertTrue(Prefs.preferences.getBoolean("first_time", false));
    }

    @Test
    public void withoutProductsTheScreenClosesWithTheErrorAndOnlyStateTwoSeesIt() throws Exception {
        // No products are registered, so the screen has nothing to offer.
        BillingActivity screen = BillingFixture.openScreen();

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.preferences.contains("first_time"));
        // Even on the error path the app's start continues, exactly once.
        assertEquals("the start continues", 1, BillingFixture.continuations);
        assertSame("and asks for the start interstitial", BillingFixture.main, ActivityHelper.manager.getLastInterstitial());

        Prefs.preferences.edit().putString("subscribed", FULL).commit();
        // Built directly rather than through openScreen: with FULL stored, the screen finishes
        // during its own setup.
        BillingActivity subscriber = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertTrue("a subscriber never sees the screen", subscriber.isFinishing());
    }

    @Test
    public void theTappedPlanIsTheOneBoughtAndAPaidPurchaseClosesTheScreen() throws Exception {
        BillingFixture.registerProducts();
        BillingActivity screen = BillingFixture.openScreen();
        ActivityBinding views = screen.binding;
        assertTrue("both plan cards are laid out", views.trialPlan.getWidth() > 0 && views.fullPlan.getWidth() > 0);

        AppHost.touch(views.fullPlan);
        assertTrue(views.fullPlan.isSelected());
        assertFalse(views.trialPlan.isSelected());
        assertEquals(View.VISIBLE, views.fullDetails.getVisibility());
        assertEquals(View.GONE, views.trialDetails.getVisibility());
        // Both products are held, so the stored value shows which plan the flow bought: FULL, the
        // touched card.
        buy(TRIAL);
        buy(FULL);
        views.purchaseButton.performClick();
        AppHost.idle();

        assertEquals(FULL, Prefs.preferences.getString("subscribed", null));
        assertEquals(1, CommonUtils.getSubscriptionState());
        assertEquals(screen.getString(R.string.billing_purchase_thanks), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BillingFixture.continuations);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTrialStartsSelectedAndIsBoughtAfterSwitchingBack() throws Exception {
        BillingFixture.registerProducts();
        BillingActivity screen = BillingFixture.openScreen();
        ActivityBinding views = screen.binding;
        // The trial plan is selected when the screen opens.
        assertTrue(views.trialPlan.isSelected());
        assertFalse(views.fullPlan.isSelected());

        // Switching to full and back leaves only the trial selected, with only its details shown.
        views.fullPlan.performClick();
        views.trialPlan.performClick();
        assertTrue(views.trialPlan.isSelected());
        assertEquals(View.VISIBLE, views.trialDetails.getVisibility());
        assertEquals(View.GONE, views.fullDetails.getVisibility());
        buy(TRIAL);
        buy(FULL);
        views.purchaseButton.performClick();
        AppHost.idle();

        assertEquals(TRIAL, Prefs.preferences.getString("subscribed", null));
    }

    @Test
    public void aCancelledPurchaseKeepsTheScreenAndAnotherErrorClosesIt() throws Exception {
        BillingFixture.registerProducts();
        BillingActivity screen = BillingFixture.openScreen();

        // After reset the flow answers USER_CANCELED, so this first click is a cancel.
        screen.binding.purchaseButton.performClick();
        AppHost.idle();
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // A cancel shows no toast and does not continue the app's start.
        assertEquals(0, BillingFixture.continuations);

        // Any other flow error closes the screen with the billing error and leaves state 2.
        BillingClient.flowResponseCode = BillingClient.BillingResponseCode.ERROR;
        screen.binding.purchaseButton.performClick();
        AppHost.idle();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BillingFixture.continuations);
        assertEquals(2, CommonUtils.getSubscriptionState());
    }

    @Test
    public void closingShowsTheFeaturesDialogWhoseCountdownTicksAndWhoseCloseEndsTheScreen() throws Exception {
        BillingFixture.registerProducts();
        BillingActivity screen = BillingFixture.openScreen();

        // Closing does not finish the screen at once; it opens the features dialog.
        screen.binding.closeImage.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeaturesDialog);
        assertTrue(dialog.isShowing());
        ViewGroup features = dialog.findViewById(R.id.features_list);
        // The last of the four entries is the no-ads feature.
        assertEquals("every entry of the features array", 4, features.getChildCount());
        assertEquals(screen.getString(R.string.billing_feature_no_ads), text(features.getChildAt(3).findViewById(R.id.billing_item_text)));
        // The description is built from the trial's phases: 3 days free, then $4.99 per 1 month.
        assertEquals("Try every feature free for 3 days, then $4.99 per 1 month. Cancel anytime.", text(dialog.findViewById(R.id.desc)));
        TextView timer = dialog.findViewById(R.id.features_timer);
        // Each second of idled main-looper time takes one second off: 23:59:59 after the first,
        // 23:59:58 after the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("23:59:59", text(timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("23:59:58", text(timer));

        // Closing the dialog finishes the screen and runs the continuation once.
        dialog.findViewById(R.id.features_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(1, BillingFixture.continuations);
        // Two more idle seconds leave the timer unchanged, so the countdown ended with the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the countdown stops", "23:59:58", text(timer));
    }

    @Test
    public void theFeaturesDialogButtonBuysTheTrial() throws Exception {
        BillingFixture.registerProducts();
        BillingActivity screen = BillingFixture.openScreen();
        // The full plan is selected first, which shows that the dialog's button ignores the
        // selection.
        screen.binding.fullPlan.performClick();
        // Back also opens the features dialog instead of finishing the screen.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        buy(TRIAL);
        buy(FULL);

        // tryForFree buys TRIAL although FULL is the selected plan.
        dialog.findViewById(R.id.tryForFree).performClick();
        AppHost.idle();

        assertFalse(dialog.isShowing());
        assertEquals(TRIAL, Prefs.preferences.getString("subscribed", null));
        assertTrue(screen.isFinishing());
        assertEquals(1, BillingFixture.continuations);
    }
}
