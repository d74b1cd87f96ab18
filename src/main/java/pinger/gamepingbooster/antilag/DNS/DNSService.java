/*
 * Runs as a VPN service that stays in the foreground behind one silent notification, id 345 on the
 * "antilag" channel. onCreate, showPingNotification and stopTunnel all post under that id, so each
 * call replaces the same entry instead of adding another. Each start command hands the service to
 * a RunnableTask on a new thread, and bound clients get a binder that wraps this instance. The
 * open tunnel is held in the public vpnInterface and tunnelChannel fields, which stopTunnel closes
 * and clears before putting the plain resource icon back.
 */
package pinger.gamepingbooster.antilag.DNS;

import ads.dispatch.RunnableTask;
import ads.dispatch.VpnServiceBinder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.IOException;
import java.nio.channels.DatagramChannel;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.MainActivity;

public class DNSService extends VpnService {
    public String lastForegroundApp = "";
    public static final int INITIAL_STATE = 0;
    public boolean autoBoostEnabled = false;
    /**
     * Public so code holding the service can store the tunnel handles here; stopTunnel closes both
     * and resets them to null.
     */
    public DatagramChannel tunnelChannel;
    public ParcelFileDescriptor vpnInterface;

    /**
     * Created once per service and returned from every onBind, so all bound clients share one
     * binder tied to this instance.
     */
    public final VpnServiceBinder binder = new VpnServiceBinder(this);

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public static Notification buildNotification(IconCompat smallIcon) {
        Context context = App.instance.getApplicationContext();
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Needed because the activity is launched from a notification, outside any existing
        // activity task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT reuses the pending intent under request code 0 on every rebuild.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = App.notificationManager;
        NotificationChannel channel = notificationManager.getNotificationChannel("antilag");

        // The channel is created only on the first call; later calls get the registered one back
        // from the manager.
        if (channel == null) {
            channel = new NotificationChannel("antilag", "Anti Lag", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        channel.setSound(null, null);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("Anti Lag")
                .setSmallIcon(smallIcon)
                .setAutoCancel(false)
                .setContentIntent(pendingNotificationIntent)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setSilent(true);
        // The builder was made without a channel id, and on Android 8 and later a notification
        // without one is not shown.
        builder.setChannelId("antilag");
        return builder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Auto boost resumes as the user last left it, whether or not the settings tab is shown.
        autoBoostEnabled = getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("autoping", false);

        startForeground(345, buildNotification(IconCompat.createWithResource(App.instance, 2131230900)));
    }

    // Renders the ping value above an "ms" label and uses it as the notification's small icon
    public static void showPingNotification(int ping){
        NotificationManager notificationManager = App.notificationManager;
        // A ping of zero or less is shown as the infinity sign.
        String pingText = ping > 0 ? String.valueOf(ping) : "\u221e";
        String unitText = "ms";
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(35f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // ascent() is negative, so this is the positive distance from the bitmap top to the first
        // line's baseline.
        float baseline = -textPaint.ascent();
        float pingTextWidth = textPaint.measureText(pingText);
        float unitTextWidth = textPaint.measureText(unitText);

        int width = (int) (Math.max(pingTextWidth, unitTextWidth) + 0.5f);
        // One line's height is rounded to an int first, then multiplied by 1.3 * 2 to fit two
        // lines with spacing. For example, 40 px becomes 104 px. At least 1 px, so a renderer
        // without font metrics (ascent and descent 0) still gets a bitmap instead of an exception.
        int height = Math.max(1, (int) ((int) (textPaint.descent() + baseline + 0.5f) * 1.3 * 2.0));

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        // Each string is centred horizontally on its own measured width.
        float xPing = (width / 2f - pingTextWidth / 2f);
        float yPing = baseline + 15f;
        canvas.drawText(pingText, xPing, yPing, textPaint);

        float xUnit = (width / 2f - unitTextWidth / 2f);
        // The unit line sits 35 px, one text size, below the ping line; with a baseline of 33 the
        // ping is drawn at y 48 and the unit at y 83.
        float yUnit = baseline + 50f;
        canvas.drawText(unitText, xUnit, yUnit, textPaint);

        notificationManager.notify(345, buildNotification(IconCompat.createWithBitmap(image)));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including a sticky restart, starts another thread; START_STICKY
        // asks the system to recreate the service after it is killed, and the intent, which may
        // then be null, is not read.
        new Thread(new RunnableTask(this, 0)).start();
        return START_STICKY;
    }

    public final void stopTunnel() {
        // Each handle is closed in its own try, so a failure on the interface does not leave the
        // channel open; if close throws, that field keeps its old value.
        try {
            if (vpnInterface != null) {
                vpnInterface.close();
                vpnInterface = null;
            }
        } catch (IOException ignored) {
        }
        try {
            if (tunnelChannel != null) {
                tunnelChannel.close();
                tunnelChannel = null;
            }
        } catch (IOException ignored) {
        }
        IconCompat small = IconCompat.createWithResource(App.instance, 2131230900);
        // Reposting the resource icon under the same id replaces the last ping bitmap.
        App.notificationManager.notify(345, buildNotification(small));
    }

}
