/*
 * Observes ping values and passes each one to DNSService.showPingNotification. This happens only
 * while App.dnsService has both a VPN interface and a tunnel channel and the "realtime" preference
 * is true.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;

public final class PingObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        DNSService dnsService = App.dnsService;
        if (dnsService != null && dnsService.vpnInterface != null && dnsService.tunnelChannel != null) {
            SharedPreferences prefs = App.instance.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            // A missing "realtime" preference counts as off, so no notification is shown.
            if (prefs.getBoolean("realtime", false)) {
                DNSService.showPingNotification(num);
            }
        }
    }
}
