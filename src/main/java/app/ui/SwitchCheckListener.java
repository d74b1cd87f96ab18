/*
 * Saves a settings switch to the "preferences" store, with kind choosing the key: 0 is realtime, 1
 * is best_dns and any other kind is autoping. The realtime switch also changes the notification.
 * The autoping switch also updates the running DNS service when there is one.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.IconCompat;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.R;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsTabFragment fragment;

    public SwitchCheckListener(SettingsTabFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                fragment.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("realtime", isChecked).apply();
                // When switched on, this calls showPingNotification(0); when switched off, it
                // notifies id 345 again with a notification built from the home icon.
                if (isChecked) {
                    DNSService.showPingNotification(0);
                    break;
                } else {
                    App.notificationManager.notify(345, DNSService.buildNotification(IconCompat.createWithResource(App.instance, R.drawable.home_icon)));
                    break;
                }
            case 1:
                // The value is only stored here, and MainViewModel.applyBestDns reads it on its
                // next run.
                fragment.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("best_dns", isChecked).apply();
                break;
            default:
                fragment.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("autoping", isChecked).apply();
                DNSService dnsService = App.dnsService;
                // With no DNS service running, only the preference changes.
                if (dnsService != null) {
                    dnsService.autoBoostEnabled = isChecked;
                }
                break;
        }
    }
}
