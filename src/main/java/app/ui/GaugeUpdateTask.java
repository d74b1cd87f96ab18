/*
 * Shows a finished speed test on the main thread: the final rate goes to the gauge and the speed
 * text, the progress views are hidden and the result, status and start views are shown. Jitter is
 * then computed from the pings collected in the fragment and written in whole milliseconds.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pinger.gamepingbooster.antilag.R;

public final class GaugeUpdateTask implements Runnable {
    public final SpeedTestCallback owner;
    public final float rate;

    public GaugeUpdateTask(SpeedTestCallback owner, float rate) {
        this.owner = owner;
        this.rate = rate;
    }

    @Override
    public final void run() {
        SpeedTestTask host = owner.host;

        
        host.fragment.binding.gauge.setTargetValue(rate);         
        host.fragment.binding.resultsContainer.setVisibility(View.VISIBLE);
        host.fragment.binding.averageLayout.setVisibility(View.VISIBLE);        
        host.fragment.binding.progressContainer.setVisibility(View.GONE);        
        host.fragment.binding.statusContainer.setVisibility(View.VISIBLE);
        host.fragment.binding.statusText.setText(R.string.complete);
        host.fragment.binding.spinner.setVisibility(View.GONE);
        host.fragment.binding.spinner.clearAnimation();        
        host.fragment.binding.speedText.setVisibility(View.VISIBLE);
        // One decimal place in the default locale, so 12.34 shows as 12.3.
        host.fragment.binding.speedText.setText(String.format("%.1f", rate)); 
        host.fragment.binding.startButton.setVisibility(View.VISIBLE);
    
        // Jitter: average absolute deviation of the pings from their mean
        List<Long> pingDeviations = new ArrayList<>();
        // Mean ping, truncated to a whole number; with no pings the average is empty and 0 is
        // used.
        long averagePing = host.fragment.pings.stream().mapToLong(new LongUnboxer(0)).average().isPresent() ? (long) host.fragment.pings.stream().mapToLong(new LongUnboxer(0)).average().getAsDouble() : 0;

        for(Long ping : host.fragment.pings) {
            pingDeviations.add(Math.abs(ping - averagePing));        
        }

        // Example: pings 20, 30 and 40 give mean 30 and deviations 10, 0 and 10, so jitter is 6ms
        // after truncation; no pings gives 0ms.
        host.fragment.binding.jitterText.setText(new StringBuilder().append(pingDeviations.stream().mapToLong(new LongUnboxer(1)).average().isPresent() ? (long) pingDeviations.stream().mapToLong(new LongUnboxer(1)).average().getAsDouble() : 0).append("ms").toString());
    
    }
}
