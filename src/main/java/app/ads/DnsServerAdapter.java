package app.ads;

import app.ui.DataObserver;
import app.ui.DnsSelectionCallback;
import ads.dispatch.DnsInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows come from the static DnsInfo.servers list; inflater and fragment must be set before binding
 * or creating views.
 */
public final class DnsServerAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Fragment fragment;
    public DnsSelectionCallback callbacks;

    @Override
    public final int getItemCount() {
        return DnsInfo.servers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DnsServerViewHolder row = (DnsServerViewHolder) holder;
        DnsInfo info = DnsInfo.servers.get(position);
        row.titleView.setText(info.name);
        LiveData liveData = info.pingTimes;
        Observer observer = new DataObserver(row, 1);
        // Observing with the view lifecycle owner ends the subscription when the fragment's view
        // is destroyed; a rebound row stops following the entry it showed before.
        if (row.pingTimes != null) {
            row.pingTimes.removeObserver(row.pingObserver);
        }
        row.pingTimes = liveData;
        row.pingObserver = observer;
        liveData.observe(fragment.getViewLifecycleOwner(), observer);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131558671, parent, false);
        return new DnsServerViewHolder(this, view);
    }
}
