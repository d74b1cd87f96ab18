/*
 * Touch listener for the settings tab that opens the billing screen when a press starts and the
 * subscription state equals 2. Both kinds behave the same way. Returning true consumes the press
 * so the view's own handling is skipped, and returning false lets the press pass through.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ads.util.CommonUtils;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final SettingsTabFragment fragment;

    public FragmentTouchListener(SettingsTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                fragment.getClass();
                // Action 0 is ACTION_DOWN, so only the first touch of a gesture can open billing.
                if (motionEvent.getAction() != 0 || CommonUtils.getSubscriptionState() != 2) {
                    return false;
                }
                CommonUtils.startBillingActivity(fragment.getActivity(), null);
                return true;
            default:
                fragment.getClass();
                if (motionEvent.getAction() != 0 || CommonUtils.getSubscriptionState() != 2) {
                    return false;
                }
                CommonUtils.startBillingActivity(fragment.getActivity(), null);
                return true;
        }
    }
}
