/*
 * Binds the fragment_onboard3 layout: a RelativeLayout root holding the chk_onboard_consent
 * AppCompatCheckBox plus a description, a header and a title, each kept in a final field. Control
 * goes from inflate to bind to the private constructor. bind looks up chk_onboard_consent first,
 * then onboard_descr, onboard_header and onboard_title, and builds the binding only if all four
 * are found. The last three lookups use the same R.id constants as FragmentOnboard2Binding.
 */
package pinger.gamepingbooster.antilag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pinger.gamepingbooster.antilag.R;

public final class FragmentOnboard3Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The one field that FragmentOnboard2Binding lacks. Its checked state is neither read nor set
     * here, so whatever code holds the binding must handle it.
     */
    @NonNull
    public final AppCompatCheckBox chkOnboardConsent;

    @NonNull
    public final TextView onboardDescr;

    @NonNull
    public final RelativeLayout onboardHeader;

    @NonNull
    public final TextView onboardTitle;

    private FragmentOnboard3Binding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox chkOnboardConsent, @NonNull TextView onboardDescr,
            @NonNull RelativeLayout onboardHeader, @NonNull TextView onboardTitle) {
        this.rootView = rootView;
        this.chkOnboardConsent = chkOnboardConsent;
        this.onboardDescr = onboardDescr;
        this.onboardHeader = onboardHeader;
        this.onboardTitle = onboardTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboard3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboard3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflating with attachToRoot false, so root here
        // is always the layout's own RelativeLayout and bind can cast it.
        View root = inflater.inflate(R.layout.fragment_onboard3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboard3Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // Example: a layout with every view except the checkbox fails at the first step with id =
        // R.id.chk_onboard_consent, and none of the other three ids is checked.
        missingId: {
            id = R.id.chk_onboard_consent;
            AppCompatCheckBox chkOnboardConsent = ViewBindings.findChildViewById(rootView, id);
            if (chkOnboardConsent == null) {
                break missingId;
            }

            id = R.id.onboard_descr;
            TextView onboardDescr = ViewBindings.findChildViewById(rootView, id);
            if (onboardDescr == null) {
                break missingId;
            }

            id = R.id.onboard_header;
            RelativeLayout onboardHeader = ViewBindings.findChildViewById(rootView, id);
            if (onboardHeader == null) {
                break missingId;
            }

            id = R.id.onboard_title;
            TextView onboardTitle = ViewBindings.findChildViewById(rootView, id);
            if (onboardTitle == null) {
                break missingId;
            }

            // Casting rootView to RelativeLayout throws ClassCastException if bind is called on a
            // tree whose root is of another type.
            return new FragmentOnboard3Binding((RelativeLayout) rootView, chkOnboardConsent,
                    onboardDescr, onboardHeader, onboardTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
