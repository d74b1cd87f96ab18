package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import databinding.SpeedTestBinding;
import ping.PingCallback;
import pinger.gamepingbooster.antilag.R;
import stats.SpeedTestPinger;

/**
 * Fragment that runs a download speed test, shows the connected Wi-Fi name and keeps ping results
 * for jitter.
 */
public class SpeedTestFragment extends BindingFragment<SpeedTestBinding> {
    /**
     * Wrapped so that each single add or read from different threads is serialized.
     */
    public final List<Long> pings = Collections.synchronizedList(new ArrayList<>());
    public final SpeedTestPinger pinger = new SpeedTestPinger(SpeedTestTask.downloadUrl(), new PingCallback(this));

    private String getWifiName() {
        // The fragment must be attached, or getActivity returns null here.
        WifiManager manager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getSSID();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void setupViews() {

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
        this.binding.gauge.setShowRangeValues(true);
        binding.startButton.setOnClickListener(new ClickDispatcher(this, 2));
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
    public ViewBinding createBinding(LayoutInflater layoutInflater) {
        return SpeedTestBinding.inflate(layoutInflater);
    }

}
