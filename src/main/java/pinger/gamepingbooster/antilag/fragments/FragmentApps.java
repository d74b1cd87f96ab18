/*
 * Shows a list of apps in a RecyclerView under a toolbar. The list is filled by an AppListLoader
 * thread that receives this fragment. The fragment also asks for usage access when the app lacks
 * it. createBinding builds the view binding, and setupViews wires the adapter and listeners,
 * creates appList and only then starts the loader.
 */
package pinger.gamepingbooster.antilag.fragments;

import databinding.FragmentAppsBinding;

import app.ui.AppListAdapter;
import app.ui.AppListLoader;
import app.ui.BindingFragment;
import app.ui.ClickDispatcher;
import app.ui.ToolbarMenuListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.PermissionUtils;
import pinger.gamepingbooster.antilag.App;

public class FragmentApps extends BindingFragment<FragmentAppsBinding> {

    public AppListAdapter appListAdapter;
    public List appList;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131558648, null, false);
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is absent.
        int missingId = 2131362610;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131362610);
        if (toolbar != null) {
            missingId = 2131362953;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131362953);
            if (recyclerView != null) {
                return new FragmentAppsBinding((LinearLayout) view, toolbar, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appListAdapter = new AppListAdapter(this);
        appListAdapter.listener = new ToolbarMenuListener(this);
        binding.recyclerView.setAdapter(appListAdapter);

        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 1));
        binding.toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        // Created before the loader thread starts, so the list is in place when that thread
        // begins; the synchronized wrapper serializes single calls, but iterating still requires
        // synchronizing on the list itself.
        appList = Collections.synchronizedList(new ArrayList<>());
        new Thread(new AppListLoader(this, 0)).start();

        if (!PermissionUtils.hasUsageAccess(App.instance)) {
            requestAccess();
        }
    }

    private void requestAccess() {
        FragmentActivity activity = getActivity();
        // Re-checks access so the method does nothing when access is already granted, whoever
        // calls it.
        if (PermissionUtils.hasUsageAccess(activity)) {
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        // Falls back to the general usage-access screen when no activity handles the
        // package-specific URI; if that also fails to resolve, nothing is launched.
        if (intent.resolveActivity(packageManager) == null) {
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (intent.resolveActivity(packageManager) == null) return;
        }
        // The settings screen leaves no history entry and stays out of recents once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Started through the activity, so request code 222 comes back to the activity's
        // onActivityResult rather than this fragment's.
        activity.startActivityForResult(intent, 222);
    }

}
