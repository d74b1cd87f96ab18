/*
 * Bundles the main screen's views so callers can reach them through a single object. The
 * constructor stores each view as given, and getRoot returns root. The banner, status view, drawer
 * parts and pager are reached only through these fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the main screen: drawer, toolbar, tabs over the pager, status card and banner.
 */
public final class MainBinding implements ViewBinding {
    /**
     * root and drawerLayout have the same type and are stored separately; nothing here ties them
     * to the same view.
     */
    public final DrawerLayout root;
    public final FrameLayout bannerContainer;
    public final CASBannerView bannerView;
    public final View statusView;
    public final DrawerLayout drawerLayout;
    public final MaterialToolbar toolbar;
    public final NavigationView navigationView;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * Two DrawerLayout parameters come first and fifth; passing them in the wrong order still
     * compiles.
     */
    public MainBinding(DrawerLayout root, FrameLayout bannerContainer, CASBannerView bannerView, View statusView,
            DrawerLayout drawerLayout, MaterialToolbar toolbar, NavigationView navigationView, TabLayout tabLayout,
            ViewPager2 pager) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.bannerView = bannerView;
        this.statusView = statusView;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.navigationView = navigationView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    /**
     * Returns root, not drawerLayout, as the view callers attach.
     */
    @Override
    public DrawerLayout getRoot() {
        return root;
    }
}
