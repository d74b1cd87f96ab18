/*
 * Handles the two taps on the network-info screen, with the branch picked by mode. Mode 0 builds
 * and shows a DNS picker dialog. Any other mode toggles the connection. The toggle path counts
 * taps on the fragment. If App.dnsService has no live interface and tunnel channel, it opens a VPN
 * prompt dialog. Otherwise it stops the tunnel and pushes IdleState into both the fragment's and
 * the activity's view models. Buttons in the dialogs built here are wired to ClickDispatcher,
 * DnsSelectionCallback, MultiClickListener and DialogDismissListener, which carry the follow-up
 * work.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActivityHelper;
import app.ads.DnsServerAdapter;
import app.ads.DnsPickerDialog;
import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.R;

import rate.my.app.RateMyApp;

/**
 * Each button gets its own instance. mode picks the branch in onClick, and fragment supplies the
 * context, the view models, the inflater and the tap counter.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final NetworkInfoFragment fragment;

    public ActionClickListener(NetworkInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        NetworkInfoFragment networkInfoFragment = this.fragment;
        DnsPickerDialog pickerDialog;
        DnsServerAdapter adapter;
        DnsSelectionCallback selectionCallback;
        switch (this.mode) {
            case 0:
                pickerDialog = new DnsPickerDialog(networkInfoFragment.getContext());
                // A transparent window background means only the area drawn by the content layout
                // appears, not the default dialog frame.
                pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pickerDialog.setContentView(R.layout.dialog_picker);
                RecyclerView recyclerView = pickerDialog.findViewById(R.id.recycler_view);
                // The dialog keeps references to its list and adapter because the later steps
                // reach the adapter through pickerDialog.adapter.
                pickerDialog.recyclerView = recyclerView;

                recyclerView.setLayoutManager(new LinearLayoutManager(networkInfoFragment.getContext()));
                adapter = new DnsServerAdapter();
                adapter.fragment = networkInfoFragment;
                adapter.inflater = networkInfoFragment.getLayoutInflater();
                pickerDialog.adapter = adapter;

                pickerDialog.recyclerView.setAdapter(adapter);

                // The close button goes to ClickDispatcher with mode 23, bound to this dialog.
                pickerDialog.findViewById(R.id.close_button).setOnClickListener(new ClickDispatcher(pickerDialog, 23));
                // Picking a row is routed through DnsSelectionCallback mode 0, which gets both the
                // fragment and this dialog.
                selectionCallback = new DnsSelectionCallback(0, networkInfoFragment, pickerDialog);

                pickerDialog.adapter.callbacks = selectionCallback;
                pickerDialog.adapter.notifyDataSetChanged();
                pickerDialog.show();
                break;

            default:
                // The tap counter lives on the fragment, so it persists across listener instances.
                // Taps 3, 6, 9 and so on call RateMyApp.showDialog before the connect or
                // disconnect work.
                int clickCount = networkInfoFragment.connectClickCount + 1;
                networkInfoFragment.connectClickCount = clickCount;
                if (clickCount % 3 == 0) {
                    RateMyApp.showDialog(networkInfoFragment.getActivity(), true, null);
                }

                DNSService dnsService = App.dnsService;
                // The service counts as connected only when it exists and has both an interface
                // and a tunnel channel. If any of the three is null, this tap starts the connect
                // prompt instead of disconnecting.
                if (dnsService == null
                        || dnsService.vpnInterface == null
                        || dnsService.tunnelChannel == null) {

                    Dialog dialog = new Dialog(networkInfoFragment.requireActivity());
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setContentView(R.layout.dialog_vpn);
                    // Cancel runs MultiClickListener mode 0, which dismisses this dialog and then
                    // starts the VPN consent or DNS path. The question button only dismisses.
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new MultiClickListener(0, networkInfoFragment, dialog));
                    dialog.findViewById(R.id.question_button).setOnClickListener(new DialogDismissListener(dialog, 0));
                    dialog.show();

                } else {
                    MainViewModel mainViewModel = networkInfoFragment.viewModel;
                    // getClass() throws NullPointerException if viewModel is null, which happens
                    // before the tunnel is stopped.
                    mainViewModel.getClass();
                    App.dnsService.stopTunnel();

                    // Both status values are reset so the fragment's and the activity's observers
                    // switch to the idle look.
                    mainViewModel.status.setValue(IdleState.INSTANCE);
                    networkInfoFragment.activityViewModel.status.setValue(IdleState.INSTANCE);
                }
                // Runs after either branch, once the connect prompt or the disconnect has been
                // handled.
                ActivityHelper.handleActivity(networkInfoFragment.getActivity());
                break;
        }
    }
}
