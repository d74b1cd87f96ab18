/*
 * Supplies the three main tabs to a ViewPager2: network info at position 0, speed test at 1 and
 * settings at 2.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class PagerAdapter extends FragmentStateAdapter {
    public PagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        if (position == 1) {
            return new SpeedTestFragment();
        }
        // Any position other than 1 or 2 falls back to the network info tab, and position 0 takes
        // this path.
        if (position != 2) {
            return new NetworkInfoFragment();
        }
        return new SettingsTabFragment();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return 3;
    }
}
