/*
 * Holds one app row's views and toggles the row's selection when it is tapped. A tap flips the
 * entry's selected flag and updates the row text at once. It then refreshes the adapter and
 * rewrites the whole APPLOCK_APPS store from the fragment's appList, which is the store
 * AppListLoader reads back.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import apps.AppEntry;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.fragments.FragmentApps;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final ImageView icon;
    public final TextView statusText;
    public final TextView title;

    public AppViewHolder(AppListAdapter appListAdapter, View view) {
        super(view);
        this.adapter = appListAdapter;
        this.icon = view.findViewById(R.id.iconApp);
        this.title = view.findViewById(R.id.applistname);
        this.statusText = view.findViewById(R.id.applock_status);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarMenuListener listener = adapter.listener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            // A tap before the list is laid out again after the last change has no row to toggle.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            FragmentApps fragmentApps = listener.fragment;
            // The position is looked up in the adapter's items, which after loading is the same
            // list object as appList.
            AppEntry appEntry = (AppEntry) fragmentApps.appListAdapter.items.get(adapterPosition);
            if (appEntry.selected) {
                appEntry.selected = false;
                ((TextView) view.findViewById(R.id.applock_status)).setText(R.string.no);
            } else {
                appEntry.selected = true;
                ((TextView) view.findViewById(R.id.applock_status)).setText(R.string.yes);
            }
            // This rebinds every row, but the direct setText above already shows the new state
            // before the rebind happens.
            fragmentApps.appListAdapter.notifyDataSetChanged();
            Context context = App.instance;
            List appList = fragmentApps.appList;
            SharedPreferences.Editor editor = context.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).edit();
            // Clearing first makes the store hold exactly the selected set, so deselected apps are
            // dropped.
            editor.clear();
            // Store the package name of every selected app
            for (AppEntry entry : (List<AppEntry>) appList) {
                if (entry.selected) {
                    // Only the key is read back, because AppListLoader checks containsKey and
                    // ignores the stored long.
                    editor.putLong(entry.info.packageName, 0L);
                }
            }
            // apply writes asynchronously, so the tap handler does not wait for the disk.
            editor.apply();
        }
    }
}
