/*
 * Holds the network tab's views: the selected primary and secondary entries, the connected and
 * disconnected groups, the three IP texts with their cards, the signal bars, and the connect and
 * picker controls. The constructor stores each argument in the field of the same name, and getRoot
 * returns the LinearLayout root. The constructor takes many views of the same type, so the
 * argument order matters.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of the network tab (layout fragment_pinger).
 */
public final class NetworkInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatAutoCompleteTextView selectedPrimaryText;
    public final AppCompatAutoCompleteTextView selectedSecondaryText;
    /**
     * The two state groups are different layout types, a ConstraintLayout and a LinearLayout, so
     * code that casts them must use the declared types.
     */
    public final ConstraintLayout disconnectedGroup;
    public final LinearLayout connectedGroup;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final RelativeLayout gradientView;
    public final MaterialCardView tertiaryCard;
    public final TextView publicIpText;
    /**
     * The signal bars are declared in the order 2, 1, 3, and the constructor takes them in that
     * same order; match them by name, not by their number.
     */
    public final ImageView signalBar2;
    public final MaterialCardView primaryCard;
    public final TextView deviceIpText;
    public final ImageView signalBar1;
    public final TextView signalText;
    public final MaterialCardView secondaryCard;
    public final TextView routerIpText;
    public final ImageView signalBar3;
    public final ImageView statusIcon;
    public final FrameLayout connectButton;
    /**
     * loadingGroup is a single ProgressBar, not a container of views.
     */
    public final ProgressBar loadingGroup;
    public final TextView statusLabel;
    public final TextView serverPickerButton;
    public final TextView titleText;

    /**
     * Parameter order mirrors the field order exactly. Many neighbouring parameters share a type,
     * such as the ImageViews, TextViews and MaterialCardViews, so a swapped argument compiles and
     * silently shows data in the wrong view.
     */
    public NetworkInfoBinding(LinearLayout root, AppCompatAutoCompleteTextView selectedPrimaryText,
            AppCompatAutoCompleteTextView selectedSecondaryText, ConstraintLayout disconnectedGroup,
            LinearLayout connectedGroup, ImageView primaryIcon, ImageView secondaryIcon,
            RelativeLayout gradientView, MaterialCardView tertiaryCard, TextView publicIpText,
            ImageView signalBar2, MaterialCardView primaryCard, TextView deviceIpText, ImageView signalBar1,
            TextView signalText, MaterialCardView secondaryCard, TextView routerIpText, ImageView signalBar3,
            ImageView statusIcon, FrameLayout connectButton, ProgressBar loadingGroup, TextView statusLabel,
            TextView serverPickerButton, TextView titleText) {
        this.root = root;
        this.selectedPrimaryText = selectedPrimaryText;
        this.selectedSecondaryText = selectedSecondaryText;
        this.disconnectedGroup = disconnectedGroup;
        this.connectedGroup = connectedGroup;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.gradientView = gradientView;
        this.tertiaryCard = tertiaryCard;
        this.publicIpText = publicIpText;
        this.signalBar2 = signalBar2;
        this.primaryCard = primaryCard;
        this.deviceIpText = deviceIpText;
        this.signalBar1 = signalBar1;
        this.signalText = signalText;
        this.secondaryCard = secondaryCard;
        this.routerIpText = routerIpText;
        this.signalBar3 = signalBar3;
        this.statusIcon = statusIcon;
        this.connectButton = connectButton;
        this.loadingGroup = loadingGroup;
        this.statusLabel = statusLabel;
        this.serverPickerButton = serverPickerButton;
        this.titleText = titleText;
    }

    /**
     * Returns the root LinearLayout that callers attach, the same object stored in the root field.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
