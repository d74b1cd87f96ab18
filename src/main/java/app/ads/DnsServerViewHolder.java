package app.ads;

import app.ui.DnsSelectionCallback;
import app.ui.NetworkInfoFragment;
import ads.dispatch.DnsInfo;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

public final class DnsServerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DnsServerAdapter owner;
    public final TextView titleView;
    public final TextView subtitleView;
    // The ping data this row follows and its observer, so a rebind can drop them.
    public LiveData pingTimes;
    public Observer pingObserver;

    public DnsServerViewHolder(DnsServerAdapter adapter, View view) {
        super(view);
        owner = adapter;
        titleView = view.findViewById(2131363128);
        subtitleView = view.findViewById(2131362926);
        view.setOnClickListener(this);
    }

    /**
     * Does nothing until the adapter has callbacks; otherwise it selects the clicked DNS entry and
     * dismisses the picker.
     */
    @Override
    public final void onClick(View view) {
        DnsSelectionCallback callbacks = owner.callbacks;
        if (callbacks != null) {
            // The position indexes the static DnsInfo.servers list, the same list the adapter binds
            // rows from.
            int pos = getAdapterPosition();
            NetworkInfoFragment fragment = (NetworkInfoFragment) callbacks.fragmentRef;
            DnsInfo info = DnsInfo.servers.get(pos);
            fragment.viewModel.bestDns.setValue(info);
            ((DnsPickerDialog) callbacks.dialogRef).dismiss();
        }
    }
}
