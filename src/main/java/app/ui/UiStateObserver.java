/*
 * Turns LiveData updates from the network-info screen into view changes on the fragment's binding,
 * with mode choosing how each value is read. IP strings are written only when non-null and
 * non-empty. View states restyle the screen for connected, idle or connecting. Ping values are
 * coloured by the current status. A new DnsInfo moves the forever PingObserver and a mode 2
 * instance from the old ping LiveData onto the one it carries.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.ads.ActivityHelper;
import app.ads.AppOpenAdManager;
import ads.dispatch.DnsInfo;
import pinger.gamepingbooster.antilag.R;

/**
 * LiveData observer routed by mode: 0 public IP, 1 DnsInfo, 2 ping time, 3 view state, 4
 * device IP, anything else router IP.
 */
public final class UiStateObserver implements Observer {
    public final int mode;
    public final NetworkInfoFragment fragment;

    public UiStateObserver(NetworkInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * A null value leaves the text alone; getClass() here only throws if the fragment reference is
     * null. An empty string is skipped too, so the last shown address stays.
     */
    private void showPublicIp(Object obj) {
        String ip = (String) obj;
        if (ip == null) {
            fragment.getClass();
            return;
        }
        if (!ip.isEmpty()) {
            fragment.binding.publicIpText.setText(ip);
        }
    }

    private void showViewState(Object obj) {
        ViewState viewState = (ViewState) obj;
        // Connected look: green status bar, three signal bars, connected group shown and the
        // loader hidden.
        if (viewState instanceof ReadyState) {
            fragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(fragment.getResources(), R.color.color_main_green_inner, null));

            fragment.setGradientBackground(fragment.binding.gradientView, 2130903055);

            fragment.applyTint(R.color.logo_color_main, R.drawable.ic_earth);

            fragment.updateSignalBars(3);

            TextView statusLabel = fragment.binding.statusLabel;

            String label = fragment.getString(R.string.label_testing);
            String testingText = fragment.getString(R.string.Testing);
            AppOpenAdManager.initPrefs(fragment.requireActivity());
            // The DNS name comes from the shared adManager prefs after initPrefs with this
            // activity. With no saved name, the label ends right after the Testing text.
            String dnsName = ActivityHelper.adManager.prefs.getString("name dns", "");
            statusLabel.setText(label + " " + testingText + " " + dnsName);

            fragment.binding.titleText.setText(R.string.app_name);

            fragment.binding.connectedGroup.setVisibility(View.VISIBLE);
            fragment.binding.disconnectedGroup.setVisibility(View.GONE);
            fragment.setLoadingVisible(false);
            fragment.binding.statusIcon.setImageResource(R.drawable.img_earth_connect);
        }
        if (viewState instanceof IdleState) {
            fragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(fragment.getResources(), 2131100635, null));
            fragment.setGradientBackground(fragment.binding.gradientView, 2130903054);

            fragment.applyTint(R.color.logo_color_main_u, R.drawable.ic_earth_u);

            fragment.binding.titleText.setText(R.string.tap_connect);

            fragment.binding.connectedGroup.setVisibility(View.GONE);
            fragment.binding.disconnectedGroup.setVisibility(View.VISIBLE);
            fragment.setLoadingVisible(false);
            fragment.binding.statusIcon.setImageResource(R.drawable.img_earth_disconnect);
        }
        if (viewState instanceof StepState) {
            // The main screen's card follows the connecting state too.
            fragment.activityViewModel.status.setValue(viewState);
            // The step number sets the signal bars. For example, a StepState with step 2 passes 2
            // to updateSignalBars.
            int step = ((StepState) viewState).step;
            fragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(fragment.getResources(), R.color.color_main_green_inner, null));
            fragment.setGradientBackground(fragment.binding.gradientView, 2130903055);
            fragment.applyTint(R.color.logo_color_main, R.drawable.ic_earth);
            fragment.updateSignalBars(step);
            fragment.binding.titleText.setText(R.string.step_search);
            TextView statusLabel = fragment.binding.statusLabel;
            String label = fragment.getString(R.string.label_testing);
            String noPing = fragment.getString(R.string.no_ping);
            statusLabel.setText(label + " " + noPing);

            // The status bar is set twice in this branch; this second color is the one left on
            // screen.
            int statusBarColor = ResourcesCompat.getColor(fragment.getResources(), 2131099829, null);
            fragment.requireActivity().getWindow().setStatusBarColor(statusBarColor);
            fragment.binding.connectedGroup.setVisibility(View.VISIBLE);
            fragment.binding.disconnectedGroup.setVisibility(View.GONE);
            fragment.setLoadingVisible(true);
        }
    }

    /**
     * Same null and empty rules as showPublicIp, applied to deviceIpText.
     */
    private void showDeviceIp(Object obj) {
        String ip = (String) obj;
        if (ip == null) {
            fragment.getClass();
            return;
        }
        if (!ip.isEmpty()) {
            fragment.binding.deviceIpText.setText(ip);
        }
    }

    private void showDnsInfo(Object obj) {
        DnsInfo dnsInfo = (DnsInfo) obj;
        fragment.binding.selectedPrimaryText.setText(dnsInfo.primaryDns);
        fragment.binding.selectedSecondaryText.setText(dnsInfo.secondaryDns);
        fragment.binding.serverPickerButton.setText(dnsInfo.name);

        // Observers come off the old pingTime before it is replaced, so the previous server's
        // LiveData no longer updates the ping text or the notification.
        fragment.viewModel.pingTime.removeObservers(fragment.getViewLifecycleOwner());
        LiveData liveData = fragment.viewModel.pingTime;
        PingObserver pingObserver = fragment.pingObserver;
        liveData.removeObserver(pingObserver);
        fragment.viewModel.pingTime = dnsInfo.pingTimes;
        // observeForever keeps the notification path running without a lifecycle. The mode 2
        // instance is tied to the view lifecycle and stops with it.
        fragment.viewModel.pingTime.observeForever(pingObserver);
        UiStateObserver pingTimeObserver = new UiStateObserver(fragment, 2);
        fragment.viewModel.pingTime.observe(fragment.getViewLifecycleOwner(), pingTimeObserver);
    }

    /**
     * Same null and empty rules as showPublicIp, applied to routerIpText.
     */
    private void showRouterIp(Object obj) {
        String ip = (String) obj;
        if (ip == null) {
            fragment.getClass();
            return;
        }
        if (!ip.isEmpty()) {
            fragment.binding.routerIpText.setText(ip);
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                showPublicIp(obj);
                break;
            case 1:
                showDnsInfo(obj);
                break;
            case 2:
                Integer num = (Integer) obj;
                Object status = fragment.viewModel.status.getValue();
                // Connecting or a ping of zero or below shows the no-ping text. For example, 0
                // during IdleState shows no-ping, while 45 during ReadyState shows 45 plus the ms
                // string in the ready colour. With any other status the text is left unchanged,
                // and a null ping throws on unboxing.
                if (status instanceof StepState || num.intValue() <= 0) {
                    String noPing = fragment.getString(R.string.no_ping);
                    CharSequence coloredText = fragment.buildColoredText(2131099830, noPing);
                    fragment.binding.signalText.setText(coloredText, TextView.BufferType.SPANNABLE);
                } else {
                    Object currentStatus = fragment.viewModel.status.getValue();
                    if (currentStatus instanceof IdleState) {
                        String ping = num + fragment.getString(R.string.ms);
                        int pingTimeDisplay = R.color.color_ping_text_u;
                        CharSequence coloredText2 = fragment.buildColoredText(pingTimeDisplay, ping);
                        fragment.binding.signalText.setText(coloredText2, TextView.BufferType.SPANNABLE);
                    }
                    // Status is read again here, so the ReadyState check uses the live value.
                    currentStatus = fragment.viewModel.status.getValue();
                    if (currentStatus instanceof ReadyState) {
                        String ping = num + fragment.getString(R.string.ms);
                        int pingTimeDisplay = 2131099830;
                        CharSequence coloredText2 = fragment.buildColoredText(pingTimeDisplay, ping);
                        fragment.binding.signalText.setText(coloredText2, TextView.BufferType.SPANNABLE);
                    }
                }
                break;
            case 3:
                showViewState(obj);
                break;
            case 4:
                showDeviceIp(obj);
                break;
            default:
                showRouterIp(obj);
                break;
        }
    }
}
