/*
 * Holds the main screen's observable network values and applies the chosen DNS servers.
 * applyBestDns may pick the best DNS first. It starts a thread that passes the primary and
 * secondary addresses to the DNS service, saves the DNS name, and reports progress through status
 * as StepState 0 and then StepState 1.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ads.ActivityHelper;
import app.ads.AppOpenAdManager;

import ads.dispatch.DispatchTask;
import ads.dispatch.DnsInfo;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;

public class MainViewModel extends ViewModel {

    public final MutableLiveData deviceIp;
    public final MutableLiveData routerIp;
    public final MutableLiveData publicIp;
    public final MutableLiveData bestDns = new MutableLiveData();
    public MutableLiveData pingTime = new MutableLiveData(0);
    public final MutableLiveData status = new MutableLiveData<>(IdleState.INSTANCE);

    public MainViewModel() {
        deviceIp = new MutableLiveData<>();
        routerIp = new MutableLiveData<>();
        publicIp = new MutableLiveData<>();
    }

    /**
     * This uses setValue, so it must run on the main thread.
     */
    public final void applyBestDns() {
        // A fresh pick is made only when the best_dns preference is on; otherwise any bestDns set
        // earlier is reused.
        if (App.instance.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("best_dns", false)) {
            bestDns.setValue(DnsInfo.findBest());
        }
        // If no DNS has been chosen, status stays as it was and nothing is applied.
        if (bestDns.getValue() == null) {
            return;
        }
        status.setValue(new StepState(0));
        DNSService dnsService = App.dnsService;
        String primary = ((DnsInfo) bestDns.getValue()).primaryDns;
        String secondary = ((DnsInfo) bestDns.getValue()).secondaryDns;
        // The thread is started but not waited for, so StepState 1 may be set before the DNS task
        // has finished.
        new Thread(new DispatchTask(0, dnsService, primary, secondary)).start();
        // initPrefs runs before adManager.prefs is used to store the DNS name under "name
        // dns".
        AppOpenAdManager.initPrefs(App.instance.getApplicationContext());
        AppOpenAdManager adManager = ActivityHelper.adManager;
        String name = ((DnsInfo) bestDns.getValue()).name;
        adManager.prefs.edit().putString("name dns", name).apply();
        status.setValue(new StepState(1));
    }
}
