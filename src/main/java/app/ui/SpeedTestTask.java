package app.ui;

import android.os.AsyncTask;

import fr.bmartel.speedtest.SpeedTestSocket;

/**
 * One speed-test run: a download of a fixed duration whose reports go to a SpeedTestCallback.
 */
public final class SpeedTestTask extends AsyncTask<Void, Void, Void> {
    public static final int DURATION_MS = 100000;
    public static final int REPORT_INTERVAL_MS = 1000;

    public final SpeedTestFragment fragment;
    public final SpeedTestSocket socket = new SpeedTestSocket();

    public SpeedTestTask(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    /** The file downloaded; the setting "speedtest.url" points the test at another server. */
    public static String downloadUrl() {
        return System.getProperty("speedtest.url", "https://speed.hetzner.de/100MB.bin");
    }

    @Override
    protected Void doInBackground(Void... params) {
        socket.addSpeedTestListener(new SpeedTestCallback(this));
        socket.startFixedDownload(downloadUrl(), DURATION_MS, REPORT_INTERVAL_MS);
        return null;
    }
}
