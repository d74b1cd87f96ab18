/*
 * Drives the app under Robolectric as a user would, through the main screen's network tab and the
 * DNS tunnel service behind it. Each test launches the app through AppHost and finds the
 * NetworkInfoFragment with tab(). It then taps views and checks bindings, view-model status,
 * shared preferences and the service's notification. Connecting goes through startConnect, which
 * passes the app's dialog and answers the VPN consent request; tests that need the tunnel up wait
 * until the view model reaches ReadyState. Two system properties steer the DNS ping target and the
 * public-address lookup, and restoreSettings puts them back after every test.
 */
package pinger.gamepingbooster.antilag.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.channels.DatagramChannel;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiInfo;

import ads.dispatch.DispatchTask;
import ads.dispatch.DnsInfo;
import ads.dispatch.RunnableTask;
import app.ads.ActivityHelper;
import app.ui.IdleState;
import app.ui.NetworkInfoFragment;
import app.ui.ReadyState;
import app.ui.StepState;
import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.MissingShadows;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.MainActivity;
import pinger.gamepingbooster.antilag.R;

/** The network tab and the DNS tunnel behind it, run as a user does: the app launched, taps on its views. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MissingShadows.Vpn.class, MissingShadows.Builder.class})
public class NetworkTabTest {
    // Captured when JUnit builds the test instance, which it does afresh for each test method, so
    // these hold the values from before that test changed them.
    private final String pingHost = System.getProperty("dns.ping.host");
    private final String publicIpUrl = System.getProperty("public.ip.url");

    // Puts both lookup targets back so that one test's local server or unreachable address does
    // not carry over into the tests that run after it.
    @After
    public void restoreSettings() {
        System.setProperty("dns.ping.host", pingHost);
        System.setProperty("public.ip.url", publicIpUrl);
    }

    @Test
    public void appStartsTheServiceInTheForegroundAndBindsIt() throws Exception {
        // Launch alone is expected to start DNSService, bind it into App.dnsService and put it in
        // the foreground with a notification on the antilag channel.
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(DNSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        DNSService service = App.dnsService;
        assertNotNull("the bound service", service);
        assertEquals(345, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("antilag", notification.getChannelId());
        assertNotNull(App.notificationManager.getNotificationChannel("antilag"));
        // The notification's tap target must be an activity intent aimed at MainActivity, so
        // tapping it brings the user back to the app.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tabShowsTheDeviceRouterAndPublicAddresses() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the lookup address is built below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with the same small JSON body, whose ip field the tab is expected to
        // show as the public address.
        server.createContext("/", exchange -> {
            byte[] body = "{\"ip\":\"203.0.113.7\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("public.ip.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
            WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            shadowOf(wifiManager).setConnectionInfo(wifi);
            DhcpInfo lease = new DhcpInfo();
            // DhcpInfo holds an IPv4 address with its first octet in the lowest byte, so 192 in
            // bits 0-7, 168 in bits 8-15, then 1 and 1 give the router address that the tab should
            // print as 192.168.1.1.
            lease.gateway = 1 << 24 | 1 << 16 | 168 << 8 | 192;
            shadowOf(wifiManager).setDhcpInfo(lease);
            Activity activity = AppHost.launch();
            NetworkInfoFragment tab = tab(activity);

            // The public address appears only after an HTTP round trip to the local server, so the
            // test waits on the condition rather than checking at once.
            AppHost.await(() -> "203.0.113.7".equals(tab.binding.publicIpText.getText().toString()));
            assertEquals("the router is the gateway, not this device", "192.168.1.1", tab.binding.routerIpText.getText().toString());
            String device = tab.binding.deviceIpText.getText().toString();
            // The device address comes from this machine's own interfaces, not from the shadowed
            // Wi-Fi info, so the expected text depends on whether the host has any non-loopback
            // IPv4 address.
            boolean hasIpv4 = false;
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    hasIpv4 |= address instanceof Inet4Address && !address.isLoopbackAddress();
                }
            }
            // With such an address, the tab must show a dotted quad that belongs to a local
            // interface; without one, it falls back to the net_ip_unknown string.
            if (hasIpv4) {
                assertTrue(device, device.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
                InetAddress shown = InetAddress.getByName(device);
                assertFalse(shown.isLoopbackAddress());
                assertNotNull("an address of this machine", NetworkInterface.getByInetAddress(shown));
            } else {
                assertEquals(activity.getString(R.string.net_ip_unknown), device);
            }

            // A lookup that fails leaves the shown address as it was.
            System.setProperty("public.ip.url", "http://127.0.0.1:9/");
            // Calls the lookup task's run directly on the test thread against the address that
            // gets no answer, then lets pending main-looper work run so that any update it posted
            // would be applied before the check.
            new RunnableTask(tab.viewModel, 5).run();
            AppHost.idle();
            assertEquals("203.0.113.7", tab.binding.publicIpText.getText().toString());
        } finally {
            // Stopped with no delay in finally, so a failed assertion does not leave the server
            // holding its port.
            server.stop(0);
        }
    }

    @Test
    public void pickerListsEveryServerWithItsPingAndATapSelectsOne() throws Exception {
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);
        // Opens the server picker; idling lets the dialog and its list lay out before the rows are
        // counted.
        tab.binding.serverPickerButton.performClick();
        AppHost.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // There is one row per entry of DnsInfo.servers, in the same order, which the name check
        // below relies on.
        assertEquals(DnsInfo.servers.size(), rows.getChildCount());

        // Boundary values for the ping display: 0 means no reply and shows the infinity sign. 100
        // is the top of the first colour band, 101 to 150 take a second colour, and 151, like 0,
        // takes the third.
        int[] pings = {0, 100, 101, 150, 151};
        String[] texts = {"∞ ms", "100 ms", "101 ms", "150 ms", "151 ms"};
        String[] colours = {"#FF4040", "#18CE77", "#FFB800", "#FFB800", "#FF4040"};
        // LiveData.setValue calls active observers at once on the main thread, so the rows can be
        // checked straight after without idling.
        for (int i = 0; i < pings.length; i++) DnsInfo.servers.get(i).pingTimes.setValue(pings[i]);
        for (int i = 0; i < pings.length; i++) {
            assertEquals(DnsInfo.servers.get(i).name, ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText());
            TextView ping = rows.getChildAt(i).findViewById(R.id.ping);
            assertEquals(texts[i], ping.getText().toString());
            assertEquals(texts[i], Color.parseColor(colours[i]), ping.getCurrentTextColor());
        }

        // Tapping the row at index 2 must close the picker and copy that server's name and both
        // DNS addresses onto the tab.
        DnsInfo quad9 = DnsInfo.servers.get(2);
        rows.getChildAt(2).performClick();
        assertFalse(picker.isShowing());
        assertEquals(quad9.name, tab.binding.serverPickerButton.getText().toString());
        assertEquals(quad9.primaryDns, tab.binding.selectedPrimaryText.getText().toString());
        assertEquals(quad9.secondaryDns, tab.binding.selectedSecondaryText.getText().toString());
        // The signal text now follows only the selected server's ping. 33 shows, and a later
        // change to server 0, the default before the pick, leaves the text untouched.
        quad9.pingTimes.setValue(33);
        String shown = pingText(activity, "33" + activity.getString(R.string.ms));
        assertEquals(shown, tab.binding.signalText.getText().toString());
        DnsInfo.servers.get(0).pingTimes.setValue(77);
        assertEquals("the old server's ping no longer shows", shown, tab.binding.signalText.getText().toString());

        tab.binding.serverPickerButton.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.close_button).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void connectAsksForConsentThenBringsTheTunnelUp() throws Exception {
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);
        DnsInfo selected = DnsInfo.servers.get(0);

        // Right after consent the view model is in StepState. The loading group shows, the first
        // signal bar gets a colour filter, the title reads the search step, and the main screen's
        // card already uses the safe glow.
        startConnect(activity, tab, Activity.RESULT_OK);
        assertTrue(tab.viewModel.status.getValue() instanceof StepState);
        assertEquals(View.VISIBLE, tab.binding.loadingGroup.getVisibility());
        assertNotNull("first signal bar lit", tab.binding.signalBar1.getColorFilter());
        assertEquals(activity.getString(R.string.step_search), tab.binding.titleText.getText().toString());
        assertEquals("the main screen's card while connecting", R.drawable.glow_safe_card, glowCard(activity));

        // Once ready, the service must hold both the VPN interface and the tunnel's datagram
        // channel, and the chosen server's name is saved under the "name dns" key of the ad
        // manager's preferences.
        AppHost.await(() -> tab.viewModel.status.getValue() == ReadyState.INSTANCE);
        DNSService service = App.dnsService;
        assertNotNull(service.vpnInterface);
        assertNotNull(service.tunnelChannel);
        assertEquals(selected.name, ActivityHelper.adManager.prefs.getString("name dns", null));
        // The status label joins two strings and the server name with single spaces.
        assertEquals(activity.getString(R.string.label_testing) + " " + activity.getString(R.string.Testing) + " "
                + selected.name, tab.binding.statusLabel.getText().toString());
        assertEquals(activity.getString(R.string.app_name), tab.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.connectedGroup.getVisibility());
        assertEquals(View.GONE, tab.binding.disconnectedGroup.getVisibility());
        assertEquals(View.GONE, tab.binding.loadingGroup.getVisibility());
        assertEquals(R.drawable.img_earth_connect, shadowOf(tab.binding.statusIcon.getDrawable()).getCreatedFromResId());
        // The connected look also recolours the status bar and gives the gradient view the colours
        // of the phaseOn array, and the activity's view model shares the ReadyState.
        assertEquals(activity.getColor(R.color.color_main_green_inner), activity.getWindow().getStatusBarColor());
        assertArrayEquals(activity.getResources().getIntArray(R.array.phaseOn),
                ((GradientDrawable) tab.binding.gradientView.getBackground()).getColors());
        assertSame(ReadyState.INSTANCE, tab.activityViewModel.status.getValue());
        assertEquals(R.drawable.glow_safe_card, glowCard(activity));
    }

    @Test
    public void connectButtonStopsTheRunningTunnel() throws Exception {
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);
        startConnect(activity, tab, Activity.RESULT_OK);
        AppHost.await(() -> tab.viewModel.status.getValue() == ReadyState.INSTANCE);
        DatagramChannel channel = App.dnsService.tunnelChannel;
        // A ping notification is posted first so that the stop has one to replace; after stopping,
        // the service notification must carry the resource icon home_icon again.
        DNSService.showPingNotification(42);

        // While the tunnel is ready, the connect button stops it: both service fields go back to
        // null, the saved channel is closed, and both view models return to IdleState.
        tab.binding.connectButton.performClick();
        AppHost.idle();
        assertNull(App.dnsService.vpnInterface);
        assertNull(App.dnsService.tunnelChannel);
        assertFalse(channel.isOpen());
        Icon icon = shadowOf(App.notificationManager).getNotification(345).getSmallIcon();
        assertEquals(Icon.TYPE_RESOURCE, icon.getType());
        assertEquals(R.drawable.home_icon, icon.getResId());
        assertSame(IdleState.INSTANCE, tab.viewModel.status.getValue());
        assertSame(IdleState.INSTANCE, tab.activityViewModel.status.getValue());
        assertEquals(activity.getString(R.string.tap_connect), tab.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.disconnectedGroup.getVisibility());
        assertEquals(R.drawable.glow_unsafe_card, glowCard(activity));
    }

    @Test
    public void selectedServersPingShowsOnTheTabAndInTheNotification() throws Exception {
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);
        MutableLiveData<Integer> ping = DnsInfo.servers.get(0).pingTimes;
        String ms = activity.getString(R.string.ms);
        TextView text = tab.binding.signalText;

        // Before any connection, the tab shows the default server's ping with the idle colour
        // span; a ping of 0 shows the no_ping text instead of a number.
        ping.setValue(42);
        assertEquals(pingText(activity, "42" + ms), text.getText().toString());
        assertEquals(activity.getColor(R.color.color_ping_text_u), spanColour(text));
        ping.setValue(0);
        assertEquals(pingText(activity, activity.getString(R.string.no_ping)), text.getText().toString());

        // Between consent and ReadyState, the tab keeps showing no_ping even as the ping changes.
        startConnect(activity, tab, Activity.RESULT_OK);
        ping.setValue(42);
        assertEquals("no ping while connecting", pingText(activity, activity.getString(R.string.no_ping)),
                text.getText().toString());
        AppHost.await(() -> tab.viewModel.status.getValue() == ReadyState.INSTANCE);
        // Once ready, the same ping shows again, now in the ping_text_on colour; with realtime
        // off, the service notification keeps a resource icon.
        ping.setValue(42);
        assertEquals(pingText(activity, "42" + ms), text.getText().toString());
        assertEquals(activity.getColor(R.color.ping_text_on), spanColour(text));
        assertEquals("realtime off", Icon.TYPE_RESOURCE, notificationIcon().getType());

        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the next ping already sees
        // realtime on and the notification's small icon becomes a bitmap.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit().putBoolean("realtime", true).commit();
        ping.setValue(43);
        assertEquals(Icon.TYPE_BITMAP, notificationIcon().getType());
    }

    @Test
    public void bestDnsConnectsThroughTheServerWithTheLowestPing() throws Exception {
        // With best_dns on and the VPN already prepared (a null prepare result means no consent
        // screen), one tap on connect plus the dialog's button starts the tunnel without
        // startConnect.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit().putBoolean("best_dns", true).commit();
        ShadowVpnService.setPrepareResult(null);
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);
        // 0 counts as no reply, so the lowest real ping is 25 at index 3; the tab must select that
        // server and the tunnel must use it.
        int[] pings = {90, 0, 40, 25, 60};
        for (int i = 0; i < pings.length; i++) DnsInfo.servers.get(i).pingTimes.setValue(pings[i]);

        tab.binding.connectButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        DnsInfo best = DnsInfo.servers.get(3);
        assertEquals(best.name, tab.binding.serverPickerButton.getText().toString());
        AppHost.await(() -> tab.viewModel.status.getValue() == ReadyState.INSTANCE);
        assertEquals(best.name, ActivityHelper.adManager.prefs.getString("name dns", null));
        assertTrue(tab.binding.statusLabel.getText().toString().endsWith(" " + best.name));
    }

    @Test
    public void withoutConsentNoTunnelIsStartedOrAnnounced() throws Exception {
        Activity activity = AppHost.launch();
        NetworkInfoFragment tab = tab(activity);

        // Declining consent leaves the tab idle and the service without an interface.
        startConnect(activity, tab, Activity.RESULT_CANCELED);
        AppHost.idle();
        assertSame(IdleState.INSTANCE, tab.viewModel.status.getValue());
        assertNull(App.dnsService.vpnInterface);

        // Started without consent (as auto boost does), the tunnel gets no interface from Android.
        new DispatchTask(0, App.dnsService, "9.9.9.9", "149.112.112.112").run();
        AppHost.idle();
        assertNull(App.dnsService.vpnInterface);
        assertSame("not shown as connected", IdleState.INSTANCE, tab.viewModel.status.getValue());
    }

    @Test
    public void rebuiltTabShowsTheServerOfTheRunningTunnel() throws Exception {
        // The service is started and the activity built through a controller, so the same activity
        // can later be recreated as on a configuration change.
        AppHost.startService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        NetworkInfoFragment tab = tab(controller.get());
        tab.binding.serverPickerButton.performClick();
        AppHost.idle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        startConnect(controller.get(), tab, Activity.RESULT_OK);
        AppHost.await(() -> tab.viewModel.status.getValue() == ReadyState.INSTANCE);

        // Recreating replaces the fragment; the new instance must show the running tunnel's state
        // and server rather than start over at idle with the default.
        controller.recreate();
        AppHost.idle();
        NetworkInfoFragment rebuilt = tab(controller.get());
        assertSame(ReadyState.INSTANCE, rebuilt.viewModel.status.getValue());
        assertEquals(DnsInfo.servers.get(2).name, rebuilt.binding.serverPickerButton.getText().toString());
        assertEquals(DnsInfo.servers.get(2).primaryDns, rebuilt.binding.selectedPrimaryText.getText().toString());
    }

    @Test
    public void dnsPingAndBestServerRules() throws Exception {
        DnsInfo server = DnsInfo.servers.get(0);
        // startDnsResponder gives a host string for a local responder, and a reply yields at least
        // 1 ms; the address with no responder yields 0, the value meaning no reply.
        System.setProperty("dns.ping.host", AppHost.startDnsResponder());
        assertTrue(server.measurePing() >= 1);
        System.setProperty("dns.ping.host", "127.0.0.1:9");
        assertEquals("no reply", 0, server.measurePing());

        // findBest skips zero pings and picks the lowest of the rest, here 30 at index 3; when
        // every ping is 0, it falls back to the first server.
        int[] pings = {0, 80, 0, 30, 45};
        for (int i = 0; i < pings.length; i++) DnsInfo.servers.get(i).pingTimes.setValue(pings[i]);
        assertSame("lowest ping that replied", DnsInfo.servers.get(3), DnsInfo.findBest());
        for (DnsInfo each : DnsInfo.servers) each.pingTimes.setValue(0);
        assertSame("none replied: the first", DnsInfo.servers.get(0), DnsInfo.findBest());
    }

    // Searches the activity's attached fragments for the network tab, and fails the test with an
    // AssertionError if the main screen holds none.
    static NetworkInfoFragment tab(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NetworkInfoFragment) return (NetworkInfoFragment) fragment;
        }
        throw new AssertionError("no network tab");
    }

    /** Taps connect, accepts the app's dialog and answers Android's VPN consent screen. */
    static void startConnect(Activity activity, NetworkInfoFragment tab, int result) {
        // The app's own dialog goes on through its cancel_button, after which Android's consent
        // request has been started for a result; that intent is then answered with the given code.
        tab.binding.connectButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.cancel_button).performClick();
        assertFalse(ask.isShowing());
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only on acceptance is the shadow told the VPN is prepared, so later prepare calls see
        // consent and the tunnel can get an interface.
        if (result == Activity.RESULT_OK) ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(consent, result, null);
    }

    // Signal text is the chang_2_dns string, a space, then the value, matching what the tab
    // prints.
    static String pingText(Activity activity, String value) {
        return activity.getString(R.string.chang_2_dns) + " " + value;
    }

    // Returns the colour of the first ForegroundColorSpan on the text; the cast and the index fail
    // if the text is not spanned or carries no such span.
    static int spanColour(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    // Returns the resource id that the status card's background drawable was created from, which
    // tells the safe glow from the unsafe one.
    static int glowCard(Activity activity) {
        return shadowOf(activity.findViewById(R.id.status_view).getBackground()).getCreatedFromResId();
    }

    // Returns the small icon of the service notification, read under the same id that the
    // foreground check uses.
    static Icon notificationIcon() {
        return shadowOf(App.notificationManager).getNotification(345).getSmallIcon();
    }
}
