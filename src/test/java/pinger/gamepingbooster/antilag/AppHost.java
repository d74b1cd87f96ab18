package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.Navigation;

import java.lang.reflect.Field;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import pinger.gamepingbooster.antilag.DNS.DNSService;

/** Does the host's part of a start under Robolectric: the launcher activity, the service and its binding. */
public final class AppHost {
    /**
     * Starts the service App asked for and hands its binder to the connection App bound with, as Android
     * would. Robolectric queued that delivery when App called bindService, with its default (empty) binding
     * data; the binder is put into that same data before the looper delivers it.
     */
    public static DNSService startService() throws Exception {
        // Android's Wi-Fi service always reports a DHCP lease (zeros when there is none); Robolectric's
        // has none until one is set.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifi.getDhcpInfo() == null) shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        ServiceController<DNSService> controller = Robolectric.buildService(DNSService.class);
        IBinder binder = controller.get().onBind(new Intent(RuntimeEnvironment.getApplication(), DNSService.class));
        Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Field defaults = ShadowInstrumentation.class.getDeclaredField("defaultServiceConnectionData");
        defaults.setAccessible(true);
        Object data = defaults.get(shadow);
        Field binderField = data.getClass().getField("binderForBindService");
        binderField.setAccessible(true);
        binderField.set(data, binder);
        return controller.create().startCommand(0, 1).get();
    }

    /** Launches the manifest's launcher activity after the service is up, and lets the main looper run. */
    public static Activity launch() throws Exception {
        startService();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run until a background thread's result has arrived. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("in time", done.getAsBoolean());
    }

    /** Stores the subscription state's source: a product id (state 1), "" (state 2) or "NOT_SUPPORTED" (3). */
    public static void subscribed(String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("billing", 0).edit().putString("subscribed", value).commit();
    }

    /** A finger down and up on the view's middle. */
    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The navigation graph's current screen. */
    public static int destination(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** A DNS server on this machine: answers every query with its own bytes. Returns "host:port" for dns.ping.host. */
    public static String startDnsResponder() throws Exception {
        DatagramSocket socket = new DatagramSocket(0);
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (true) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "127.0.0.1:" + socket.getLocalPort();
    }
}
