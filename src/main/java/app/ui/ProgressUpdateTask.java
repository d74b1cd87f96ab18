package app.ui;

import databinding.SpeedTestBinding;

public final class ProgressUpdateTask implements Runnable {
    public final SpeedTestCallback owner;
    public final float progress;
    public final float rate;

    public ProgressUpdateTask(SpeedTestCallback hostCallback, float progress, float rate) {
        owner = hostCallback;
        this.progress = progress;
        this.rate = rate;
    }

    @Override
    public final void run() {

        SpeedTestTask h = owner.host;
        
        // The cast truncates, so 42.9 shows as 42%. This touches views and must run on the UI
        // thread. Passing false sets the bar without animating.
        int p = (int) this.progress;
        ((SpeedTestBinding)((SpeedTestFragment)h.fragment).binding).progressBar.setProgress(p, false);
        ((SpeedTestBinding)((SpeedTestFragment)h.fragment).binding).gauge.setTargetValue(rate);
        ((SpeedTestBinding)((SpeedTestFragment)h.fragment).binding).progressText.setText(p + "%");

    }
}
