/*
 * Click listener whose behaviour and argument types are set by mode. Mode 0 closes a dialog, then
 * either launches VPN consent or applies the best DNS on a NetworkInfoFragment. Mode 2 opens the
 * store listing for a package name from an Activity. The casts in each branch require the
 * constructor arguments to match the mode.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;

public final class MultiClickListener implements View.OnClickListener {

    public final int mode;

    // Fragment for 0, NavController for 1, package name for 2
    public final Object first;

    // Dialog for 0, AppBarConfiguration for 1, Activity for 2
    public final Object second;

    public MultiClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch(mode) {

            case 0:
                NetworkInfoFragment fragment = (NetworkInfoFragment) first;

                Dialog dialog = (Dialog) second;
                dialog.dismiss();

                // VpnService.prepare returns an intent only while user consent is still needed. A
                // null result means consent is already granted, so applyBestDns runs straight
                // away.
                Intent intent = VpnService.prepare(fragment.requireActivity());

                if (intent != null) {
                    fragment.vpnConsentLauncher.launch(intent);
                } else {
                    fragment.viewModel.applyBestDns();
                }
                break;

            case 2:

                String packageName = (String) first;

                Intent ratingIntent = new Intent(Intent.ACTION_VIEW);
                ratingIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                // Pinning the store app package keeps the link out of a browser. If no activity
                // resolves, the click does nothing instead of failing in startActivity.
                ratingIntent.setPackage("com.android.vending");

                Activity activity = (Activity) second;
                if (ratingIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(ratingIntent);
                }
                break;

        }
    }
}
