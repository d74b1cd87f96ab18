/*
 * Builds the main screen: a drawer with a navigation view, a toolbar, tabs over a ViewPager2, a
 * status view and a banner ad slot. onCreate takes the MainViewModel shared with the host
 * activity. setupViews dereferences that model, so onCreate must run first; it then wires
 * listeners, observes the model's status and links the tabs to the pager. onResume gives the
 * banner its ad manager only for subscription states 2 and 3. Two public helpers set a view's
 * background from a drawable or from a colour array.
 */
package pinger.gamepingbooster.antilag.fragments;

import app.mediation.DispatchHolder;

import databinding.MainBinding;

import app.ui.BindingFragment;
import app.ui.ClickDispatcher;
import app.ui.DataObserver;
import app.ui.MainViewModel;
import app.ui.NavigationItemListener;
import app.ui.PageChangeListener;
import app.ui.PagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.ads.ActivityHelper;
import app.ads.util.CommonUtils;

public class MainFragment extends BindingFragment<MainBinding> {
    public MainViewModel viewModel;
    public int pageSelectionCount = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131558649, null, false);
        // missingId is updated before each lookup, so the exception names the first required view
        // not found.
        int missingId = 2131361983;
        FrameLayout bannerContainer = ViewBindings.findChildViewById(view, 2131361983);
        if (bannerContainer != null) {
            missingId = 2131361984;
            CASBannerView bannerView = ViewBindings.findChildViewById(view, 2131361984);
            if (bannerView != null) {
                missingId = 2131362007;
                View statusView = ViewBindings.findChildViewById(view, 2131362007);
                if (statusView != null) {
                    // The root itself is the drawer, so it is passed to the binding twice, as root
                    // and as the drawer field.
                    DrawerLayout drawerLayout = (DrawerLayout) view;
                    missingId = 2131362610;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131362610);
                    if (toolbar != null) {
                        missingId = 2131362877;
                        NavigationView navigationView = ViewBindings.findChildViewById(view, 2131362877);
                        if (navigationView != null) {
                            missingId = 2131363082;
                            TabLayout tabLayout = ViewBindings.findChildViewById(view, 2131363082);
                            if (tabLayout != null) {
                                missingId = 2131363083;
                                // The app bar is only checked for presence; it is not stored in
                                // the binding.
                                if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131363083) != null) {
                                    missingId = 2131363222;
                                    ViewPager2 pager = ViewBindings.findChildViewById(view, 2131363222);
                                    if (pager != null) {
                                        return new MainBinding(drawerLayout, bannerContainer, bannerView, statusView,
                                                drawerLayout, toolbar, navigationView, tabLayout, pager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void setupViews() {
        // A null tint list shows menu icons in their own colours instead of the default tint.
        binding.navigationView.setItemIconTintList(null);
        binding.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 3));
        binding.toolbar.setOnMenuItemClickListener(new NavigationItemListener(this));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so it never updates a binding whose view is gone while the fragment itself lives on.
        viewModel.status.observe(getViewLifecycleOwner(), new DataObserver(this, 0));
        binding.pager.setAdapter(new PagerAdapter(getActivity()));
        // With swiping off, pages change only through the tabs or from code.
        binding.pager.setUserInputEnabled(false);
        // attach() needs the pager's adapter already set, so this must follow setAdapter;
        // otherwise the mediator throws IllegalStateException.
        new TabLayoutMediator(binding.tabLayout, binding.pager, new DispatchHolder(1)).attach();
        binding.pager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    public final void applyStatusResource(View view, int drawableId) {
        view.setBackgroundResource(drawableId);
    }

    public final void setGradientBackground(View view, int colorsId) {
        // The colours in the array run from top to bottom in the order given.
        int[] colors = getResources().getIntArray(colorsId);
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments of that activity get the same model instance.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int connectionMode = CommonUtils.getSubscriptionState();
        // Any other state leaves the banner's manager as it was; the check runs on every resume,
        // so the manager is set again each time.
        if (connectionMode != 2 && connectionMode != 3) return;
        binding.bannerView.setManager(ActivityHelper.manager);
    }

}
