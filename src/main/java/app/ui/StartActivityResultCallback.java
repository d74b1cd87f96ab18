/*
 * Takes the VPN consent result back to the network tab. RESULT_OK makes the tab's view model apply
 * the best DNS; any other result code, such as a cancel, leaves everything as it was.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the VPN consent screen: once the user agrees, the connection starts.
 */
public final class StartActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final NetworkInfoFragment fragment;
    public final int mode;

    public StartActivityResultCallback(NetworkInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A declined or dismissed consent screen gives a code other than RESULT_OK and starts
        // nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.viewModel.applyBestDns();
        }
    }
}
