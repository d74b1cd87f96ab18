package app.ads;

import app.ui.AdSelectionCallback;
import app.ui.NetworkInfoFragment;
import ads.dispatch.DnsInfo;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AdAdapter owner;
    public final TextView titleView;
    public final TextView subtitleView;
    // The ping data this row follows and its observer, so a rebind can drop them.
    public LiveData pingTimes;
    public Observer pingObserver;

    public AdViewHolder(AdAdapter adapter, View view) {
        super(view);
        owner = adapter;
        titleView = (TextView) view.findViewById(2131363128);
        subtitleView = (TextView) view.findViewById(2131362926);
        view.setOnClickListener(this);
    }

    /**
     * Does nothing until the adapter has callbacks; otherwise it selects the clicked DNS entry and
     * dismisses the picker.
     */
    @Override
    public final void onClick(View view) {
        AdSelectionCallback callbacks = owner.callbacks;
        if (callbacks != null) {
            // The position indexes the static DnsInfo.servers list, the same list the adapter binds
            // rows from.
            int pos = getAdapterPosition();
            NetworkInfoFragment fragment = (NetworkInfoFragment) callbacks.fragmentRef;
            DnsInfo info = (DnsInfo) DnsInfo.servers.get(pos);
            fragment.viewModel.bestDns.setValue(info);
            ((AdPickerDialog) callbacks.dialogRef).dismiss();
        }
    }
}
