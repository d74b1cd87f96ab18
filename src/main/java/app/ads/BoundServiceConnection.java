/*
 * Publishes the bound service to the static App.dnsService when the connection comes up and clears
 * it to null when the connection is lost.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ads.dispatch.VpnServiceBinder;
import pinger.gamepingbooster.antilag.App;

public final class BoundServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type is ignored, leaving App.dnsService as it was.
        try {
            App.dnsService = ((VpnServiceBinder) service).service;
        }
        catch (ClassCastException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        App.dnsService = null;
    }
}
