/*
 * Holds direct references to the subscription screen's views, so callers reach them without
 * looking them up again. The constructor only stores each argument in the final field of the same
 * name, and getRoot returns the top RelativeLayout. Nothing here checks the views, so whoever
 * builds the binding must pass views that already exist.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the subscription screen.
 */
public final class ActivityBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView closeImage;
    public final RelativeLayout purchaseButton;
    public final ImageView purchaseIcon;
    public final TextView purchaseText;
    public final TextView closeText;
    /**
     * The two plan containers; the trial and full text fields further down use the same prefixes.
     */
    public final LinearLayout trialPlan;
    public final LinearLayout fullPlan;
    public final RelativeLayout contentLayout;
    public final LinearLayout featuresContainer;
    public final ImageView loadingImage;
    public final TextView titleText;
    public final TextView fullSubtitle;
    public final TextView fullPeriod;
    public final TextView trialTitle;
    public final TextView trialPrice;
    public final TextView trialDetails;
    public final TextView fullTitle;
    public final TextView fullPrice;
    public final TextView fullDetails;
    public final TextView footerText;

    /**
     * Parameters follow the field order. Several share a type, such as the TextViews, so swapping
     * two of them still compiles but wires the wrong view; callers must keep this order.
     */
    public ActivityBinding(RelativeLayout root, ImageView closeImage, RelativeLayout purchaseButton, ImageView purchaseIcon,
            TextView purchaseText, TextView closeText, LinearLayout trialPlan, LinearLayout fullPlan,
            RelativeLayout contentLayout, LinearLayout featuresContainer, ImageView loadingImage, TextView titleText,
            TextView fullSubtitle, TextView fullPeriod, TextView trialTitle, TextView trialPrice,
            TextView trialDetails, TextView fullTitle, TextView fullPrice, TextView fullDetails,
            TextView footerText) {
        this.root = root;
        this.closeImage = closeImage;
        this.purchaseButton = purchaseButton;
        this.purchaseIcon = purchaseIcon;
        this.purchaseText = purchaseText;
        this.closeText = closeText;
        this.trialPlan = trialPlan;
        this.fullPlan = fullPlan;
        this.contentLayout = contentLayout;
        this.featuresContainer = featuresContainer;
        this.loadingImage = loadingImage;
        this.titleText = titleText;
        this.fullSubtitle = fullSubtitle;
        this.fullPeriod = fullPeriod;
        this.trialTitle = trialTitle;
        this.trialPrice = trialPrice;
        this.trialDetails = trialDetails;
        this.fullTitle = fullTitle;
        this.fullPrice = fullPrice;
        this.fullDetails = fullDetails;
        this.footerText = footerText;
    }

    /**
     * Returns the same instance the root field holds, the view callers use as the screen's
     * content.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
