/*
 * Loads the launcher apps and publishes them to the apps fragment's list, with kind choosing the
 * step. Kind 0 reads the saved package names and builds one AppEntry per app, holding its icon and
 * saved selection. It appends them to the fragment's appList and then posts a kind 1 instance to
 * the UI thread. Any other kind hands appList to the adapter and refreshes it.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import apps.AppEntry;
import apps.AppInfo;

import app.helpers.AppUtils;

import pinger.gamepingbooster.antilag.fragments.FragmentApps;

public final class AppListLoader implements Runnable {
    public final int kind;
    public final FragmentApps fragment;

    public AppListLoader(FragmentApps fragmentApps, int kind) {
        this.kind = kind;
        this.fragment = fragmentApps;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FragmentApps fragmentApps = this.fragment;
                FragmentActivity activity = fragmentApps.getActivity();
                // If the fragment has no activity, nothing is loaded or published. The same activity
                // publishes the list, even if the fragment has left it meanwhile.
                if (activity == null) {
                    return;
                }
                // Every key in this store marks a selected app; the stored values are never read
                // here.
                Map<String, ?> savedApps = activity.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).getAll();
                ArrayList<AppInfo> launcherApps = AppUtils.getLauncherApps(activity);
                // Sorting by AppInfo.ORDER fixes the row order, and the entries are appended in
                // that order.
                Collections.sort(launcherApps, AppInfo.ORDER);
                for (AppInfo appInfo : launcherApps) {
                    appInfo.getClass();
                    String packageName = appInfo.packageName;
                    // The shared PackageManager is set on first use and then reused.
                    if (AppUtils.packageManager == null) {
                        AppUtils.packageManager = activity.getPackageManager();
                    }
                    // An app whose package can't be found keeps a null icon, and the load goes on.
                    Drawable drawable = null;
                    try {
                        drawable = AppUtils.packageManager.getApplicationIcon(packageName);
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    AppEntry appEntry = new AppEntry();
                    appEntry.selected = false;
                    appEntry.info = appInfo;
                    appEntry.icon = drawable;
                    if (savedApps != null && savedApps.containsKey(packageName)) {
                        appEntry.selected = true;
                    }
                    // Entries are appended to whatever appList already holds, because nothing
                    // clears it here.
                    fragmentApps.appList.add(appEntry);
                }
                // Adapter updates must happen on the UI thread, so publishing is posted there as
                // kind 1.
                activity.runOnUiThread(new AppListLoader(fragmentApps, 1));
                return;
            default:
                FragmentApps fragmentApps2 = this.fragment;
                AppListAdapter appListAdapter = fragmentApps2.appListAdapter;
                // After this the adapter and the fragment share one list object, so a toggle made
                // through either one is seen by both.
                appListAdapter.items = fragmentApps2.appList;
                appListAdapter.notifyDataSetChanged();
                return;
        }
    }
}
