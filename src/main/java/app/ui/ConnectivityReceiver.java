/*
 * Listens for broadcasts. In mode 0, an action.dns.loaded intent sets both the fragment's and the
 * activity's view model status to ReadyState. Other modes do nothing on receipt.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public Object target;
    public final int mode;

    /**
     * This form leaves target null and mode 1, and onReceive has no branch for mode 1.
     */
    public ConnectivityReceiver() {
        this.mode = 1;
    }

    public ConnectivityReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        switch (this.mode) {
            case 0:
                action = intent.getAction();
                // Mode 0 needs target to be a NetworkInfoFragment, or the cast fails. An intent
                // without an action makes equals throw.
                if (action.equals("action.dns.loaded")) {
                    NetworkInfoFragment fragment = (NetworkInfoFragment) this.target;
                    fragment.viewModel.status.setValue(ReadyState.INSTANCE);
                    fragment.activityViewModel.status.setValue(ReadyState.INSTANCE);
                }
                break;
        }
    }
}
