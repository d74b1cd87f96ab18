/*
 * Base fragment that builds its layout from a view binding and keeps it in binding. Subclasses
 * supply createBinding and setupViews. onCreateView sets binding before onViewCreated calls
 * setupViews, so setupViews can use it, and each resume reports the screen to ActivityHelper.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.ads.ActivityHelper;

public abstract class BindingFragment<T extends ViewBinding> extends Fragment {
    public T binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewBinding viewBinding = createBinding(layoutInflater);
        this.binding = (T) viewBinding;
        return viewBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHelper.onScreenShown(getActivity());
    }

    public abstract ViewBinding createBinding(LayoutInflater layoutInflater);

    public abstract void setupViews();

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
    }
}
