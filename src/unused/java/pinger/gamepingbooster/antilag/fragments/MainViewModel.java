/*
 * Gathers the device's addresses and drives a DNS service for a UI through LiveData fields. init
 * reads the first non-loopback IPv4 address and the Wi-Fi gateway on the calling thread, derives
 * the running state from the service's two open handles, then fetches the public IP on a fresh
 * thread. startDNSService and stopDNSService move mState forward and back, and storing the chosen
 * server's name in shared preferences happens between the two progress states. Values set with
 * setValue must come from the main thread; only the background fetch uses postValue.
 */
package pinger.gamepingbooster.antilag.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.applovin.exoplayer2.d.b0_2;

import fh.a_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.b;

public class MainViewModel extends ViewModel {
    /**
     * Starts in the same state that init and stopDNSService set when the service is not running.
     */
    public MutableLiveData<x_2> mState = new MutableLiveData<>(x_2.b.a);
    public MutableLiveData<String> mDeviceIp = new MutableLiveData<>();
    public MutableLiveData<String> mRouterIp = new MutableLiveData<>();
    public MutableLiveData<String> mOuterIp = new MutableLiveData<>();
    public MutableLiveData<a_2> mServer = new MutableLiveData<>();
    public MutableLiveData<Integer> mPing = new MutableLiveData<>(0);

    /**
     * Runs the HTTP request on the caller's own thread, unlike init, which wraps it in a new
     * thread.
     */
    public static void a(MainViewModel model) {
        model.fetchOuterIp();
    }

    @Nullable
    private String getWifiIp() {

        @SuppressLint("WifiManagerLeak") WifiManager mWifiManager = (WifiManager) App.c_4.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            // Wi-Fi adapter is ON

            // The router is the Wi-Fi network's gateway.
            int ip = mWifiManager.getDhcpInfo().gateway;
            String ipString = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "."
                    + (ip >> 24 & 0xff);
            return ipString;
        }
        // Also returned when Wi-Fi is off, so mRouterIp may hold null.
        return null;
    }

    private void fetchOuterIp() {
        HttpURLConnection client = null;
        try {
            client = (HttpURLConnection) new URL("https://api.ipify.org/?format=json").openConnection();
            InputStream in = new BufferedInputStream(client.getInputStream());
            JSONObject res = getJsonFromInStream(in);
            // postValue is used because this method runs off the main thread when called from
            // init.
            mOuterIp.postValue(res.getString("ip"));
        } catch (Exception e) {
            // Any failure, whether network, HTTP or JSON, leaves mOuterIp unchanged.
            e.printStackTrace();
        } finally {
            // Also closes the stream when a read fails midway.
            if (client != null) client.disconnect();
        }
    }

    public JSONObject getJsonFromInStream(InputStream in) throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();

        String line;
        // Lines are joined with no separator, which is harmless for JSON; an empty body makes the
        // JSONObject constructor throw.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        in.close();
        return new JSONObject(sb.toString());
    }

    @Nullable
    public String getNetworkInterfaceIpAddress() {

        try {
            // The first non-loopback IPv4 address in enumeration order wins, so with several
            // active interfaces the result depends on the order the system lists them.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {

                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIPAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ipAddress = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ipAddress)) {
                            return ipAddress;
                        }
                    }

                }
            }

        } catch (Exception ex) {
            // Any exception ends the search and falls through to return null.
            Log.e("IP Address", "getLocalIpAddress", ex);
        }

        return null;
    }

    public void init() {
        mDeviceIp.setValue(getNetworkInterfaceIpAddress());
        mRouterIp.setValue(getWifiIp());

        // the service counts as running while both its tunnel descriptor and channel are open
        DNSService dnsService = App.e;
        if (dnsService != null && dnsService.c != null && dnsService.d != null) {
            mState.setValue(x_2.c.a);
        } else {
            mState.setValue(x_2.b.a);
        }

        mServer.setValue(a_2.f.get(0));
        // Started last so the synchronous setValue calls above are already visible before the
        // background request runs.
        new Thread(() -> fetchOuterIp()).start();
    }

    public void startDNSService() {

        if (FragmentAdvanced.getBestDns(App.c_4)) {
            mServer.setValue(a_2.a());
        }
        // With no server there is nothing to start, so the state stays unchanged.
        if (mServer.getValue() == null) return;

        // The state is set to 0 before the service thread starts and to 1 only after the
        // preference write, so the service may still be starting when observers see 1.
        mState.setValue(new x_2.a_2(0));

        DNSService dnsService = App.e;
        String primaryDns = mServer.getValue().b;
        String secondaryDns = mServer.getValue().c;
        new Thread(new b0_2(dnsService, primaryDns, secondaryDns, 1)).start();

        Context applicationContext = App.c_4.getApplicationContext();
        b prefs;
        // Preferences are initialised lazily under a lock so concurrent callers set them up only
        // once.
        synchronized (b.b_3) {
            prefs = b.a_2.a;
            if (prefs.a == null) {
                b.a(applicationContext.getApplicationContext());
            }
        }
        prefs.a.edit().putString("name dns", mServer.getValue().a).apply();
        mState.setValue(new x_2.a_2(1));
    }

    public void stopDNSService() {
        DNSService dnsService = App.e;
        // Each field is cleared only when its close succeeds; if close throws, the reference stays
        // and init will still report the service as running.
        ParcelFileDescriptor descriptor = dnsService.c;
        if (descriptor != null) {
            try {
                descriptor.close();
                dnsService.c = null;
            } catch (IOException ignored) {
            }
        }
        AbstractInterruptibleChannel channel = dnsService.d;
        if (channel != null) {
            try {
                channel.close();
                dnsService.d = null;
            } catch (IOException ignored) {
            }
        }
        // refresh the service notification with its stopped icon
        App.d.notify(DNSService.h.intValue(), DNSService.a(IconCompat.createWithResource(App.c_4, 2131230896)));
        mState.setValue(x_2.b.a);
    }
}
