/*
 * Holds references to the settings tab's views, all handed in ready-made through the constructor
 * rather than looked up, and getRoot gives the LinearLayout back to anything that treats the
 * object as a ViewBinding.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the settings tab (layout settings_layout).
 */
public final class SettingsBinding implements ViewBinding {
    public final LinearLayout root;
    public final CardView bestCard;
    public final SwitchCompat autoPingSwitch;
    public final SwitchCompat bestDnsSwitch;
    public final SwitchCompat pingSwitch;
    /**
     * UiRunnable writes the launcher-app count here as the number, a space and the app string.
     */
    public final TextView textView32;

    /**
     * Arguments map to fields by position, and the three switch parameters lack the Switch suffix
     * that their fields carry.
     */
    public SettingsBinding(LinearLayout root, CardView bestCard, SwitchCompat autoPing, SwitchCompat bestDns,
            SwitchCompat ping, TextView textView32) {
        this.root = root;
        this.bestCard = bestCard;
        this.autoPingSwitch = autoPing;
        this.bestDnsSwitch = bestDns;
        this.pingSwitch = ping;
        this.textView32 = textView32;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
