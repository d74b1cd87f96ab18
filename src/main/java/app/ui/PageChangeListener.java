/*
 * Counts page selections in the main fragment's pager, offers the rating dialog on every third
 * selection, and reports each selection as a screen being shown.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.ActivityHelper;

import pinger.gamepingbooster.antilag.fragments.MainFragment;

import rate.my.app.RateMyApp;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainFragment owner;

    public PageChangeListener(MainFragment mainFragment) {
        super();
        this.owner = mainFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        MainFragment mainFragment = this.owner;
        int pageCount = mainFragment.pageSelectionCount + 1;
        mainFragment.pageSelectionCount = pageCount;
        // The count is kept on the fragment, so selections 3, 6 and 9 show the dialog and the
        // others do not.
        if (pageCount % 3 == 0) {
            RateMyApp.showDialog(mainFragment.getActivity(), true, null);
        }
        ActivityHelper.onScreenShown(mainFragment.getActivity());
    }
}
