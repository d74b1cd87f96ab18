/*
 * Holds the settings screen's four text rows and its toolbar, each passed in by the caller.
 * Nothing here finds or inflates a view, and getRoot returns the root LinearLayout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the settings screen: four rows and a toolbar.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView item1;
    public final TextView item2;
    public final TextView item3;
    public final TextView item4;
    public final MaterialToolbar toolbar;

    /**
     * The rows are stored exactly as given, so swapping two arguments swaps which row each field
     * names.
     */
    public SettingsFragmentBinding(LinearLayout root, TextView item1, TextView item2, TextView item3, TextView item4,
            MaterialToolbar toolbar) {
        this.root = root;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
