/*
 * Handles the apps screen toolbar. The settings item navigates from the apps fragment to the
 * settings dialog, and every other item is left unhandled.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.fragments.FragmentApps;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final FragmentApps fragment;

    public ToolbarMenuListener(FragmentApps fragmentApps) {
        this.fragment = fragmentApps;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        fragment.getClass();
        // Returning false lets other handlers process any item that is not settings.
        if (menuItem.getItemId() != R.id.settings) {
            return false;
        }
        Navigation.findNavController(fragment.requireView()).navigate(R.id.action_appsFragment_to_settingsDlgFragment);
        return true;
    }
}
