package pinger.gamepingbooster.antilag.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalDouble;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.databinding.FragmentSpeedBinding;

import wf.d_2;
import wf.e_2;
import wf.h_2;

/**
 * Fragment that runs a download speed test, shows the connected Wi-Fi name and keeps ping results
 * for jitter.
 */
public class FragmentSpeed extends BaseFragment<FragmentSpeedBinding> {
    /**
     * Wrapped so that each single add or read from different threads is serialized.
     */
    final List<Long> mPings = Collections.synchronizedList(new ArrayList<>());
    final hh.b mPinger = new hh.b(new hh.b.a_2() {
        @Override
        public final void b(final long timeInMs) {
            // The callback can arrive after the fragment has detached. In that case getActivity is
            // null and the result is dropped. Otherwise it is posted to the UI thread.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new s_2(this, timeInMs));
            }
        }

        @Override
        public final void a(Exception ex) {
        }
    });

    public static void a(FragmentSpeed speed, View view) {
        speed.startSpeedTest(view);
    }

    /**
     * Jitter is the mean absolute deviation from the truncated mean. For pings 10, 20 and 40 the
     * mean is 23, the deviations are 13, 3 and 17, and the result is 11. An empty list gives 0.
     */
    final long calculateJitter() {
        OptionalDouble avgOpt = this.mPings.stream().mapToLong(Long::longValue).average();
        long avg = avgOpt.isPresent() ? (long) avgOpt.getAsDouble() : 0L;
        ArrayList<Long> arrayList = new ArrayList<>();
        for (Long ping : this.mPings) {
            arrayList.add(Long.valueOf(Math.abs(ping.longValue() - avg)));
        }
        OptionalDouble jitterOpt = arrayList.stream().mapToLong(Long::longValue).average();
        if (jitterOpt.isPresent()) {
            return (long) jitterOpt.getAsDouble();
        }
        return 0L;
    }

    public final class b extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            wf.f_2 speedTest = new wf.f_2();
            v_2 listener = new v_2(this);
            speedTest.d.add(listener);
            h_2 client = speedTest.h;
            int i = speedTest.i;
            // client.u marks that the periodic task is already scheduled, so it is set right after
            // scheduling to prevent a second schedule. An interval of -1 disables the task.
            if (i != -1 && !client.u) {
                ExecutorService executorService = client.x;
                // The executor stored in client.x is reused. A single-thread scheduler is created
                // when it is absent or shut down.
                if (executorService == null || executorService.isShutdown()) {
                    executorService =  Executors.newScheduledThreadPool(1);
                    client.x = (ScheduledExecutorService) executorService;
                }
                ((ScheduledExecutorService) executorService).scheduleAtFixedRate(new d_2(speedTest), i, i, TimeUnit.MILLISECONDS);
                client.u = true;
            }
            ExecutorService executorService2 = client.x;
            if (executorService2 == null || executorService2.isShutdown()) {
                executorService2 =  Executors.newScheduledThreadPool(1);
                client.x = (ScheduledExecutorService) executorService2;
            }
            ((ScheduledExecutorService) executorService2).schedule(new e_2(speedTest), 100000, TimeUnit.MILLISECONDS);
            if (i != -1 && !client.u) {
                ExecutorService scheduledExecutorService3 = client.x;
                if (scheduledExecutorService3 == null || scheduledExecutorService3.isShutdown()) {
                    scheduledExecutorService3 =  Executors.newScheduledThreadPool(1);
                    client.x = (ScheduledExecutorService) scheduledExecutorService3;
                }
                ((ScheduledExecutorService) scheduledExecutorService3).scheduleAtFixedRate(new d_2(speedTest), i, i, TimeUnit.MILLISECONDS);
                client.u = true;
            }
            // The download starts only after the timed tasks are scheduled.
            client.l("https://speed.hetzner.de/100MB.bin");
            return null;
        }
    }

    private String getWifiName() {
        // The fragment must be attached, or getActivity returns null here.
        WifiManager manager = (WifiManager) getActivity().getApplicationContext().getSystemService("wifi");
        return manager.getConnectionInfo().getSSID();
    }

    /**
     * The button is hidden and the loading state is shown first. Every call starts a new
     * background task.
     */
    private void startSpeedTest(View view) {
        this.binding.loadingContainer.setVisibility(View.VISIBLE);
        this.binding.btnSpeed.setVisibility(View.GONE);
        this.binding.txtRetest.setVisibility(View.GONE);
        this.binding.imgDownload.setVisibility(View.VISIBLE);
        this.binding.txtDownload.setVisibility(View.GONE);
        this.binding.imgDownload.startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate_right));
        new b().execute();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initView() {

        setViewGradient(this.binding.mainBackground, R.array.menu_background);
        // here, we are making a simple request for permission.
        // we either get the permission, or we do not get the permission.
        // this code below, checks for two things
        // (1) Does the app have permission
        // (2) If the app does not have permission then the user will be prompted to grant permissions
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // SSID access depends on location permission. The request is asynchronous, so the name
            // set just below is read before the user answers.
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }
        binding.txtWifiName.setText(getWifiName());
        this.binding.gaugeView.setShowRangeValues(true);
        binding.btnSpeed.setOnClickListener(v -> startSpeedTest(v));
    }

    /**
     * colors is an array resource ID, and its entries run from top to bottom.
     */
    public void setViewGradient(View v, int colors) {
        int[] colorArray = getResources().getIntArray(colors);
        GradientDrawable gd =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorArray);
        v.setBackground(gd);
    }


    @Override
    public FragmentSpeedBinding bind(LayoutInflater layoutInflater) {
        return FragmentSpeedBinding.inflate(layoutInflater);
    }

}
