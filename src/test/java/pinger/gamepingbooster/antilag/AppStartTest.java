package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchingTheAppShowsTheMainScreenWithItsThreeTabs() throws Exception {
        Activity activity = AppHost.launch();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_network), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_speed), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.tab_settings), tabs.getTabAt(2).getText());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull("the network tab is shown", activity.findViewById(R.id.start_stop_l));
    }
}
