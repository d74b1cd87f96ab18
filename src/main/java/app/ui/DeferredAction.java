package app.ui;

import ping.PingCallback;

/**
 * Runs one deferred call chosen by type, passing value to the payload. Type 0 records a speed-test
 * ping.
 */
public final class DeferredAction implements Runnable {
    public final int type;
    public final long value;
    public final Object payload;

    public DeferredAction(Object payload, long value, int type) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // This type touches views, so it must run on the main thread. The ping is also
                // kept in pings for the jitter average.
                SpeedTestFragment speedTestFragment = ((PingCallback) payload).fragment;
                speedTestFragment.pings.add(Long.valueOf(value));
                speedTestFragment.binding.pingValueText.setText(value + "ms");
                return;
        }
    }
}
