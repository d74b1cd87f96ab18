/*
 * Receives speed-test library events and turns each one into a task posted to the main thread,
 * since views may only be touched there. Rates arrive in bit/s and are scaled to Mbit/s; each
 * progress event also starts a ping on a new thread, and an error stops the running test.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import java.math.BigDecimal;

import ads.dispatch.RunnableTask;
import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import stats.SpeedTestPinger;
import stats.PingTask;

public final class SpeedTestCallback implements ISpeedTestListener {
    public final SpeedTestTask host;

    public SpeedTestCallback(SpeedTestTask host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(SpeedTestReport tcpResult) {
        BigDecimal bigD = BigDecimal.valueOf(1000000L);
        // Dividing by exactly one million always terminates, so BigDecimal.divide without a scale
        // cannot throw; 12,500,000 bit/s becomes 12.5.
        final float rate = tcpResult.getTransferRateBit().divide(bigD).floatValue();
        Log.v("speedtest", "[COMPLETED] rate in Mbit/s : " + rate);

        Activity activity = host.fragment.getActivity();
        // A detached fragment has no activity, and the result is then dropped.
        if (activity != null) {
            activity.runOnUiThread(new GaugeUpdateTask(this, rate));
        }
    }

    @Override
    public final void onError(SpeedTestError speedTestError, String errorMessage) {
        // The engine would go on reporting progress (and the tab pinging) every second.
        host.socket.forceStopTask();
        Activity activity = host.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RunnableTask(this, 4));
        }
    }

    @Override
    public final void onProgress(float progress, SpeedTestReport tcpResult) {
        BigDecimal bigD = BigDecimal.valueOf(1000000L);
        final float rate = tcpResult.getTransferRateBit().divide(bigD).floatValue();        
        SpeedTestFragment fragment = host.fragment;
        
        // A new thread for each progress event, so pings run alongside the test instead of
        // blocking this callback.
        new Thread(new PingTask(fragment.pinger, 1)).start();
        
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressUpdateTask(this, progress, rate));
        }
    }
}
