/*
 * Checks the main screen under Robolectric: the tab bar and its non-swipeable pager, the toolbar
 * icon that opens the drawer and its settings item, and the glow card that turns safe on the
 * DNS-loaded broadcast. It also checks how often the rating prompt appears when tabs are selected
 * or connect is pressed. Tests launch through AppHost, act through the Ui helpers and count
 * prompts with Ui.ratingPrompts.
 */
package pinger.gamepingbooster.antilag.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tabsShowTheirPagesAndEveryThirdSelectionShowsTheRatingPrompt() throws Exception {
        Activity activity = AppHost.launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // Each of the three tabs must show its own icon, identified by the resource its drawable
        // was created from.
        int[] icons = {R.drawable.ic_tab_network, R.drawable.ic_tab_speed, R.drawable.ic_tab_settings};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        // With user input off, pages change only through the tabs, which is what the selection
        // count below depends on.
        assertFalse("no swiping between pages", pager.isUserInputEnabled());

        // The page shown at start is the first selection, so the second tap is the third selection.
        Ui.tapTab(activity, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, Ui.ratingPrompts());
        // Tab 2 is the settings page, recognised by its ping switch being shown.
        Ui.tapTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.findViewById(R.id.switch_ping).isShown());
        assertEquals(1, Ui.ratingPrompts());
        // Selections four and five add no prompt; the sixth, back on tab 2, brings the count to 2.
        Ui.tapTab(activity, 0);
        Ui.tapTab(activity, 1);
        assertEquals(1, Ui.ratingPrompts());
        Ui.tapTab(activity, 2);
        assertEquals(2, Ui.ratingPrompts());
    }

    @Test
    public void theMenuIconOpensTheDrawerWhoseItemOpensTheSettingsScreen() throws Exception {
        Activity activity = AppHost.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isOpen());

        Ui.tapNavigationIcon(activity, R.id.toolbar);
        assertTrue(drawer.isOpen());

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        ArrayList<View> found = new ArrayList<>();
        navigation.findViewsWithText(found, activity.getString(R.string.menu_settings), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // Drawing frames lets the drawer close and the navigation to the settings destination
        // finish before the controller is queried.
        Ui.drawFrames(activity);
        assertEquals(R.id.settingsFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The drawer left the screen closing, so the main screen comes back with it shut.
        ((FragmentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        Ui.drawFrames(activity);
        assertEquals(R.id.mainFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isOpen());
    }

    @Test
    public void theGlowCardIsSafeOnceConnectedAndUnsafeWhenIdle() throws Exception {
        Activity activity = AppHost.launch();
        View card = activity.findViewById(R.id.status_view);
        assertEquals(R.drawable.glow_unsafe_card, shadowOf(card.getBackground()).getCreatedFromResId());

        // What the service sends once the tunnel's DNS is set, while the network tab is shown.
        activity.sendBroadcast(new Intent("action.dns.loaded").setPackage(activity.getPackageName()));
        AppHost.idle();
        assertEquals(R.drawable.glow_safe_card, shadowOf(card.getBackground()).getCreatedFromResId());
    }

    @Test
    public void everyThirdPressOfTheConnectButtonShowsTheRatingPrompt() throws Exception {
        Activity activity = AppHost.launch();
        View connect = activity.findViewById(R.id.start_stop_l);
        // Expected prompt counts after each of six presses: the third press raises the count to 1
        // and the sixth to 2, so nothing shows on the other presses.
        int[] expected = {0, 0, 1, 1, 1, 2};
        for (int press = 0; press < expected.length; press++) {
            connect.performClick();
            AppHost.idle();
            assertEquals("after press " + (press + 1), expected[press], Ui.ratingPrompts());
        }
    }
}
