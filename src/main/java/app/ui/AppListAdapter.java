/*
 * Shows AppEntry rows in a RecyclerView, giving each row the app icon, its label and a yes or no
 * text for whether the entry is selected. The item list starts empty and is replaced as a whole by
 * AppListLoader, which then calls notifyDataSetChanged. Taps on rows are handled by AppViewHolder
 * through the listener field.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import apps.AppEntry;

import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.fragments.FragmentApps;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final FragmentApps fragment;
    public List items = new ArrayList();
    /**
     * Starts null, and AppViewHolder ignores taps until it is set.
     */
    public ToolbarMenuListener listener;

    public AppListAdapter(FragmentApps fragmentApps) {
        this.fragment = fragmentApps;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        AppEntry appEntry = (AppEntry) this.items.get(position);
        appViewHolder.icon.setImageDrawable(appEntry.icon);
        appViewHolder.title.setText(appEntry.info.label);
        boolean selected = appEntry.selected;
        TextView textView = appViewHolder.statusText;
        if (selected) {
            textView.setText(R.string.yes);
        } else {
            textView.setText(R.string.no);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // the row itself.
        return new AppViewHolder(this, this.fragment.getLayoutInflater().inflate(R.layout.item_drawer_row_app, viewGroup, false));
    }
}
