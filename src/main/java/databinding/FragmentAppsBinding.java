/*
 * Keeps the app list screen's root, toolbar and list view together. The constructor stores them
 * unchanged, and getRoot returns the LinearLayout root.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the app list screen.
 */
public final class FragmentAppsBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * Arguments are stored as given, without null checks, so a missing view only fails when it is
     * used.
     */
    public FragmentAppsBinding(LinearLayout root, MaterialToolbar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
