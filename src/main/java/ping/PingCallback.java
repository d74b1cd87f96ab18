package ping;

import android.app.Activity;

import app.ui.DeferredAction;
import app.ui.SpeedTestFragment;

/**
 * Receives the speed-test pings and shows each on the speed-test tab.
 */
public final class PingCallback {
    public final SpeedTestFragment fragment;

    public PingCallback(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(long timeInMs) {
        // The callback can arrive after the fragment has detached. In that case getActivity is
        // null and the result is dropped. Otherwise it is posted to the UI thread.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeferredAction(this, timeInMs, 0));
        }
    }
}
