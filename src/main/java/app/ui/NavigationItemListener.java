/*
 * Handles the main screen's drawer and toolbar menu clicks. Both listener methods take the same
 * path: only the settings item is acted on, by navigating from the fragment's view to the settings
 * screen and then closing the drawer. Any other item is left to the caller.
 */
package app.ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.fragments.MainFragment;

/**
 * The main screen's drawer items (and toolbar items): the settings item opens the settings screen
 * and closes the drawer.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {
    public final MainFragment fragment;

    public NavigationItemListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false reports the item as not handled, so other listeners or default handling
        // can still act on it.
        if (item.getItemId() != R.id.nav_settings) {
            return false;
        }
        // requireView throws if the fragment has no view, so this listener must only fire while
        // that view exists.
        Navigation.findNavController(fragment.requireView()).navigate(R.id.action_mainFragment_to_settingsFragment);
        fragment.binding.drawerLayout.close();
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Toolbar clicks reuse the drawer logic, so both return true only for the settings item.
        return onNavigationItemSelected(item);
    }
}
