package app.ads;

import app.ui.DataObserver;
import app.ui.AdSelectionCallback;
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
public final class AdAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Fragment fragment;
    public AdSelectionCallback callbacks;

    @Override
    public final int getItemCount() {
        return DnsInfo.servers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder adHolder = (AdViewHolder) holder;
        DnsInfo info = (DnsInfo) DnsInfo.servers.get(position);
        adHolder.titleView.setText(info.name);
        LiveData liveData = info.pingTimes;
        Observer observer = new DataObserver(adHolder, 1);
        // Observing with the view lifecycle owner ends the subscription when the fragment's view
        // is destroyed; a rebound row stops following the entry it showed before.
        if (adHolder.pingTimes != null) {
            adHolder.pingTimes.removeObserver(adHolder.pingObserver);
        }
        adHolder.pingTimes = liveData;
        adHolder.pingObserver = observer;
        liveData.observe(fragment.getViewLifecycleOwner(), observer);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131558671, parent, false);
        return new AdViewHolder(this, view);
    }
}
