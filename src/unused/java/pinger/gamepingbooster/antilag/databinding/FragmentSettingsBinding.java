/*
 * Binds the fragment_settings layout, a LinearLayout root with six TextViews and a
 * MaterialToolbar, to final public fields. inflate creates the tree from
 * R.layout.fragment_settings, may add it to a parent, and passes it to bind. bind looks up the
 * seven ids in field order and constructs the binding only when all are present. An absent id ends
 * bind with a NullPointerException carrying that id's resource name.
 */
package pinger.gamepingbooster.antilag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import pinger.gamepingbooster.antilag.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textFeedback;

    @NonNull
    public final TextView textPolicy;

    @NonNull
    public final TextView textRate;

    @NonNull
    public final TextView textSubs;

    @NonNull
    public final TextView textTermsOfUse;

    @NonNull
    public final TextView textWebsite;

    /**
     * The toolbar is looked up last. A layout missing both a text view and the toolbar reports
     * only the text view, because lookups stop at the first failure.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Only bind calls this, and only after checking every argument; the constructor itself does no
     * validation.
     */
    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView textFeedback,
            @NonNull TextView textPolicy, @NonNull TextView textRate, @NonNull TextView textSubs,
            @NonNull TextView textTermsOfUse, @NonNull TextView textWebsite,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.textFeedback = textFeedback;
        this.textPolicy = textPolicy;
        this.textRate = textRate;
        this.textSubs = textSubs;
        this.textTermsOfUse = textTermsOfUse;
        this.textWebsite = textWebsite;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_* attributes have no container to become params, and the
     * caller must attach getRoot() itself.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // When true, parent must be non-null; addView attaches the root using the layout params
        // built from parent during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // Example: if text_feedback, text_policy and text_rate are found but text_subs is not, the
        // block exits with id = R.id.text_subs and the message names text_subs.
        missingId: {
            id = R.id.text_feedback;
            TextView textFeedback = ViewBindings.findChildViewById(rootView, id);
            if (textFeedback == null) {
                break missingId;
            }

            id = R.id.text_policy;
            TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
            if (textPolicy == null) {
                break missingId;
            }

            id = R.id.text_rate;
            TextView textRate = ViewBindings.findChildViewById(rootView, id);
            if (textRate == null) {
                break missingId;
            }

            id = R.id.text_subs;
            TextView textSubs = ViewBindings.findChildViewById(rootView, id);
            if (textSubs == null) {
                break missingId;
            }

            id = R.id.text_terms_of_use;
            TextView textTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (textTermsOfUse == null) {
                break missingId;
            }

            id = R.id.text_website;
            TextView textWebsite = ViewBindings.findChildViewById(rootView, id);
            if (textWebsite == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentSettingsBinding((LinearLayout) rootView, textFeedback, textPolicy,
                    textRate, textSubs, textTermsOfUse, textWebsite, toolbar);
        }
        // getResourceName yields a package:id/entry string, for example one ending in id/text_subs
        // for the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
