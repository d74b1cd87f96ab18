/*
 * Binds the fragment_onboard2 layout, a RelativeLayout root with three required child views, to
 * typed final fields. inflate builds the tree from R.layout.fragment_onboard2, may add it to the
 * given parent, and hands it to bind. bind looks up onboard_descr, onboard_header and
 * onboard_title in that order and calls the private constructor only when all three exist. The
 * first missing id ends bind with a NullPointerException that names it.
 */
package pinger.gamepingbooster.antilag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pinger.gamepingbooster.antilag.R;

public final class FragmentOnboard2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView onboardDescr;

    @NonNull
    public final RelativeLayout onboardHeader;

    @NonNull
    public final TextView onboardTitle;

    private FragmentOnboard2Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView onboardDescr, @NonNull RelativeLayout onboardHeader,
            @NonNull TextView onboardTitle) {
        this.rootView = rootView;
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
    public static FragmentOnboard2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboard2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only the root's layout params. Attaching happens separately, so bind
        // receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_onboard2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboard2Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // Example: with onboard_descr present and onboard_header absent, the block is left with id
        // set to R.id.onboard_header, and onboard_title is never looked up.
        missingId: {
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

            return new FragmentOnboard2Binding((RelativeLayout) rootView, onboardDescr,
                    onboardHeader, onboardTitle);
        }
        // The local String missingId shares the label's name; Java keeps labels and variables in
        // separate namespaces, so the two do not clash. getResourceName throws
        // Resources.NotFoundException if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
