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
    public final ConstraintLayout disconnectedGroup;
    public final LinearLayout connectedGroup;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final RelativeLayout gradientView;
    public final MaterialCardView tertiaryCard;
    public final TextView primaryDnsText;
    public final ImageView signalBar2;
    public final MaterialCardView primaryCard;
    public final TextView secondaryDnsText;
    public final ImageView signalBar1;
    public final TextView signalText;
    public final MaterialCardView secondaryCard;
    public final TextView dnsNameText;
    public final ImageView signalBar3;
    public final ImageView statusIcon;
    public final FrameLayout connectButton;
    public final ProgressBar loadingGroup;
    public final TextView statusLabel;
    public final TextView refreshButton;
    public final TextView titleText;

    public NetworkInfoBinding(LinearLayout root, AppCompatAutoCompleteTextView primaryDnsInput,
            AppCompatAutoCompleteTextView secondaryDnsInput, ConstraintLayout customDnsLayout,
            LinearLayout dnsInputContainer, ImageView primaryIcon, ImageView secondaryIcon,
            RelativeLayout headerLayout, MaterialCardView tertiaryCard, TextView tertiaryText,
            ImageView signalBar2, MaterialCardView primaryCard, TextView primaryText, ImageView signalBar1,
            TextView infoText, MaterialCardView secondaryCard, TextView secondaryText, ImageView signalBar3,
            ImageView contentGroup, FrameLayout connectButton, ProgressBar loadingGroup, TextView loadingText,
            TextView refreshButton, TextView footerText) {
        this.root = root;
        this.selectedPrimaryText = primaryDnsInput;
        this.selectedSecondaryText = secondaryDnsInput;
        this.disconnectedGroup = customDnsLayout;
        this.connectedGroup = dnsInputContainer;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.gradientView = headerLayout;
        this.tertiaryCard = tertiaryCard;
        this.primaryDnsText = tertiaryText;
        this.signalBar2 = signalBar2;
        this.primaryCard = primaryCard;
        this.secondaryDnsText = primaryText;
        this.signalBar1 = signalBar1;
        this.signalText = infoText;
        this.secondaryCard = secondaryCard;
        this.dnsNameText = secondaryText;
        this.signalBar3 = signalBar3;
        this.statusIcon = contentGroup;
        this.connectButton = connectButton;
        this.loadingGroup = loadingGroup;
        this.statusLabel = loadingText;
        this.refreshButton = refreshButton;
        this.titleText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
