/*
 * Shows one progress step on the main thread: the fraction is truncated to a whole percent for the
 * bar and its label, so 57.9 becomes 57%, and the gauge moves to the current rate.
 */
package app.ui;

public final class ProgressUpdateTask implements Runnable {
    public final SpeedTestCallback owner;
    public final float progress;
    public final float rate;

    public ProgressUpdateTask(SpeedTestCallback owner, float progress, float rate) {
        this.owner = owner;
        this.progress = progress;
        this.rate = rate;
    }

    @Override
    public final void run() {

        SpeedTestTask host = owner.host;
        
        int percent = (int) this.progress;
        host.fragment.binding.progressBar.setProgress(percent, false);
        host.fragment.binding.gauge.setTargetValue(rate);
        host.fragment.binding.progressText.setText(percent + "%");

    }
}
