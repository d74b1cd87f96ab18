/*
 * Holds typed references to the views of the fragment_pinger layout: a LinearLayout root plus
 * thirty-eight child views, reached through fields instead of repeated id lookups. Control runs
 * inflate, then bind, then the private constructor. inflate builds the tree from
 * R.layout.fragment_pinger and may attach it to a parent. bind looks up every required id under
 * the root in a fixed order, and the constructor stores the results. No instance exists unless
 * every lookup succeeded, so each public field is non-null once built; the first absent id ends
 * bind with a NullPointerException naming it.
 */
package pinger.gamepingbooster.antilag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import pinger.gamepingbooster.antilag.R;

public final class FragmentPingerBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; getRoot exposes it under that narrower
     * type rather than the plain View that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public view field here, dns1 is final and assigned once from its bind lookup. The
     * private constructor is reached only through bind, which throws before construction if the id
     * is absent, so code holding a binding can use the field without a null check.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView dns1;

    @NonNull
    public final AppCompatAutoCompleteTextView dns2;

    /**
     * Field names are camel-case forms of the snake-case layout ids, dns_chooser_layout here; that
     * mapping is the link to follow when editing the layout XML.
     */
    @NonNull
    public final ConstraintLayout dnsChooserLayout;

    @NonNull
    public final LinearLayout dnsChooserTextLayout;

    @NonNull
    public final LinearLayout dnsStatusLayout;

    @NonNull
    public final ImageView dot1;

    @NonNull
    public final ImageView dot2;

    @NonNull
    public final LinearLayout ips;

    @NonNull
    public final RelativeLayout mainBackground;

    /**
     * networkL, phoneL and routerL are all MaterialCardView. The lookup result is converted to the
     * declared type only by the assignment in bind, so changing the widget type in the XML
     * surfaces there as a ClassCastException, not as a null.
     */
    @NonNull
    public final MaterialCardView networkL;

    @NonNull
    public final TextView networkText;

    @NonNull
    public final ImageView packetImage;

    @NonNull
    public final LinearLayout packetL;

    @NonNull
    public final TextView packetText;

    @NonNull
    public final MaterialCardView phoneL;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final ImageView pingModeImage;

    @NonNull
    public final LinearLayout pingModeL;

    @NonNull
    public final TextView pingModeText;

    @NonNull
    public final TextView pingText;

    @NonNull
    public final MaterialCardView routerL;

    @NonNull
    public final TextView routerText;

    @NonNull
    public final ImageView safeImage;

    @NonNull
    public final LinearLayout safeL;

    @NonNull
    public final TextView safeText;

    /**
     * startStopBtn, startStopL and startStopProgress are three separate required lookups: an
     * ImageView, a FrameLayout and a ProgressBar. Visibility is never checked, so a view hidden in
     * the layout still satisfies its lookup as long as its id exists in the tree.
     */
    @NonNull
    public final ImageView startStopBtn;

    @NonNull
    public final FrameLayout startStopL;

    @NonNull
    public final ProgressBar startStopProgress;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout textInputContainer;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * The id text_input_layout2 maps to textInputLayout2: a trailing digit is kept as-is, the same
     * rule that gives textView2 and textView3.
     */
    @NonNull
    public final TextInputLayout textInputLayout2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final ImageView warningImage;

    @NonNull
    public final LinearLayout warningL;

    @NonNull
    public final TextView warningText;

    /**
     * Private, so bind is the only way to build an instance. It takes the views in field
     * declaration order and stores them without checks, relying on bind having already rejected
     * every null.
     */
    private FragmentPingerBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatAutoCompleteTextView dns1,
            @NonNull AppCompatAutoCompleteTextView dns2,
            @NonNull ConstraintLayout dnsChooserLayout,
            @NonNull LinearLayout dnsChooserTextLayout, @NonNull LinearLayout dnsStatusLayout,
            @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull LinearLayout ips,
            @NonNull RelativeLayout mainBackground, @NonNull MaterialCardView networkL,
            @NonNull TextView networkText, @NonNull ImageView packetImage,
            @NonNull LinearLayout packetL, @NonNull TextView packetText,
            @NonNull MaterialCardView phoneL, @NonNull TextView phoneText,
            @NonNull ImageView pingModeImage, @NonNull LinearLayout pingModeL,
            @NonNull TextView pingModeText, @NonNull TextView pingText,
            @NonNull MaterialCardView routerL, @NonNull TextView routerText,
            @NonNull ImageView safeImage, @NonNull LinearLayout safeL, @NonNull TextView safeText,
            @NonNull ImageView startStopBtn, @NonNull FrameLayout startStopL,
            @NonNull ProgressBar startStopProgress, @NonNull TextView statusText,
            @NonNull LinearLayout textInputContainer, @NonNull TextInputLayout textInputLayout,
            @NonNull TextInputLayout textInputLayout2, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull ImageView warningImage, @NonNull LinearLayout warningL,
            @NonNull TextView warningText) {
        this.rootView = rootView;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.dnsChooserLayout = dnsChooserLayout;
        this.dnsChooserTextLayout = dnsChooserTextLayout;
        this.dnsStatusLayout = dnsStatusLayout;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.ips = ips;
        this.mainBackground = mainBackground;
        this.networkL = networkL;
        this.networkText = networkText;
        this.packetImage = packetImage;
        this.packetL = packetL;
        this.packetText = packetText;
        this.phoneL = phoneL;
        this.phoneText = phoneText;
        this.pingModeImage = pingModeImage;
        this.pingModeL = pingModeL;
        this.pingModeText = pingModeText;
        this.pingText = pingText;
        this.routerL = routerL;
        this.routerText = routerText;
        this.safeImage = safeImage;
        this.safeL = safeL;
        this.safeText = safeText;
        this.startStopBtn = startStopBtn;
        this.startStopL = startStopL;
        this.startStopProgress = startStopProgress;
        this.statusText = statusText;
        this.textInputContainer = textInputContainer;
        this.textInputLayout = textInputLayout;
        this.textInputLayout2 = textInputLayout2;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.warningImage = warningImage;
        this.warningL = warningL;
        this.warningText = warningText;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so LinearLayout
     * methods are available on the result without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the inflater has no container
     * to build layout params from, so the root's layout_* attributes are not applied and the
     * caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentPingerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPingerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but always with false. Here parent only supplies layout params of its own
        // kind. Attaching, if wanted, is done by addView below, so bind always receives the
        // layout's own root instead of the parent the inflater would otherwise return.
        View root = inflater.inflate(R.layout.fragment_pinger, parent, false);
        // When attachToParent is true, parent must be non-null. The view is added before bind
        // runs, so a missing id throws after the tree is already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that is already inflated, not only one from inflate. rootView must be a
     * LinearLayout whose descendants carry all thirty-eight required ids, or this method throws.
     */
    @NonNull
    public static FragmentPingerBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // break missingId leaves this block from whichever lookup failed, and the only normal exit
        // is the return at its end. So falling out of the block always means id holds the first id
        // that was not found. Example: if dns1 and dns2 are found but dns_chooser_layout is
        // absent, id is R.id.dns_chooser_layout when the throw below runs, and the remaining 35
        // lookups never happen.
        missingId: {
            id = R.id.dns1;
            // ViewBindings.findChildViewById searches the children of rootView for the id and
            // returns null when nothing matches; the assignment then converts the result to the
            // declared type.
            AppCompatAutoCompleteTextView dns1 = ViewBindings.findChildViewById(rootView, id);
            if (dns1 == null) {
                break missingId;
            }

            id = R.id.dns2;
            AppCompatAutoCompleteTextView dns2 = ViewBindings.findChildViewById(rootView, id);
            if (dns2 == null) {
                break missingId;
            }

            id = R.id.dns_chooser_layout;
            ConstraintLayout dnsChooserLayout = ViewBindings.findChildViewById(rootView, id);
            if (dnsChooserLayout == null) {
                break missingId;
            }

            id = R.id.dns_chooser_text_layout;
            LinearLayout dnsChooserTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (dnsChooserTextLayout == null) {
                break missingId;
            }

            id = R.id.dns_status_layout;
            LinearLayout dnsStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (dnsStatusLayout == null) {
                break missingId;
            }

            id = R.id.dot1;
            ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.ips;
            LinearLayout ips = ViewBindings.findChildViewById(rootView, id);
            if (ips == null) {
                break missingId;
            }

            id = R.id.main_background;
            RelativeLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
            if (mainBackground == null) {
                break missingId;
            }

            id = R.id.network_l;
            MaterialCardView networkL = ViewBindings.findChildViewById(rootView, id);
            if (networkL == null) {
                break missingId;
            }

            id = R.id.network_text;
            TextView networkText = ViewBindings.findChildViewById(rootView, id);
            if (networkText == null) {
                break missingId;
            }

            id = R.id.packet_image;
            ImageView packetImage = ViewBindings.findChildViewById(rootView, id);
            if (packetImage == null) {
                break missingId;
            }

            id = R.id.packet_l;
            LinearLayout packetL = ViewBindings.findChildViewById(rootView, id);
            if (packetL == null) {
                break missingId;
            }

            id = R.id.packet_text;
            TextView packetText = ViewBindings.findChildViewById(rootView, id);
            if (packetText == null) {
                break missingId;
            }

            id = R.id.phone_l;
            MaterialCardView phoneL = ViewBindings.findChildViewById(rootView, id);
            if (phoneL == null) {
                break missingId;
            }

            id = R.id.phone_text;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.ping_mode_image;
            ImageView pingModeImage = ViewBindings.findChildViewById(rootView, id);
            if (pingModeImage == null) {
                break missingId;
            }

            id = R.id.ping_mode_l;
            LinearLayout pingModeL = ViewBindings.findChildViewById(rootView, id);
            if (pingModeL == null) {
                break missingId;
            }

            id = R.id.ping_mode_text;
            TextView pingModeText = ViewBindings.findChildViewById(rootView, id);
            if (pingModeText == null) {
                break missingId;
            }

            id = R.id.ping_text;
            TextView pingText = ViewBindings.findChildViewById(rootView, id);
            if (pingText == null) {
                break missingId;
            }

            id = R.id.router_l;
            MaterialCardView routerL = ViewBindings.findChildViewById(rootView, id);
            if (routerL == null) {
                break missingId;
            }

            id = R.id.router_text;
            TextView routerText = ViewBindings.findChildViewById(rootView, id);
            if (routerText == null) {
                break missingId;
            }

            id = R.id.safe_image;
            ImageView safeImage = ViewBindings.findChildViewById(rootView, id);
            if (safeImage == null) {
                break missingId;
            }

            id = R.id.safe_l;
            LinearLayout safeL = ViewBindings.findChildViewById(rootView, id);
            if (safeL == null) {
                break missingId;
            }

            id = R.id.safe_text;
            TextView safeText = ViewBindings.findChildViewById(rootView, id);
            if (safeText == null) {
                break missingId;
            }

            id = R.id.start_stop_btn;
            ImageView startStopBtn = ViewBindings.findChildViewById(rootView, id);
            if (startStopBtn == null) {
                break missingId;
            }

            id = R.id.start_stop_l;
            FrameLayout startStopL = ViewBindings.findChildViewById(rootView, id);
            if (startStopL == null) {
                break missingId;
            }

            id = R.id.start_stop_progress;
            ProgressBar startStopProgress = ViewBindings.findChildViewById(rootView, id);
            if (startStopProgress == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.text_input_container;
            LinearLayout textInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (textInputContainer == null) {
                break missingId;
            }

            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.text_input_layout2;
            TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout2 == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.warning_image;
            ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
            if (warningImage == null) {
                break missingId;
            }

            id = R.id.warning_l;
            LinearLayout warningL = ViewBindings.findChildViewById(rootView, id);
            if (warningL == null) {
                break missingId;
            }

            id = R.id.warning_text;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            // The root's type is checked last, only after every child lookup has succeeded; a root
            // of any type other than LinearLayout throws ClassCastException here.
            return new FragmentPingerBinding((LinearLayout) rootView, dns1, dns2, dnsChooserLayout,
                    dnsChooserTextLayout, dnsStatusLayout, dot1, dot2, ips, mainBackground,
                    networkL, networkText, packetImage, packetL, packetText, phoneL, phoneText,
                    pingModeImage, pingModeL, pingModeText, pingText, routerL, routerText,
                    safeImage, safeL, safeText, startStopBtn, startStopL, startStopProgress,
                    statusText, textInputContainer, textInputLayout, textInputLayout2, textView,
                    textView2, textView3, warningImage, warningL, warningText);
        }
        // getResourceName turns the numeric id back into its full name of the form
        // package:id/entry, for example one ending in id/dns_chooser_layout for the case above, so
        // the message is readable without looking up constants.
        String resourceName = rootView.getResources().getResourceName(id);
        // A plain NullPointerException rather than a custom type, so callers that catch by type
        // must catch that; its message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
