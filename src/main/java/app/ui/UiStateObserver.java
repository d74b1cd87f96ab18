package app.ui;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.ads.ActivityHelper;
import app.ads.AppOpenAdManager;
import ads.dispatch.DnsInfo;
import databinding.NetworkInfoBinding;
import pinger.gamepingbooster.antilag.R;

/**
 * LiveData observer routed by mode: 0 primary DNS, 1 DnsInfo, 2 ping time, 3 view state, 4
 * secondary DNS, anything else DNS name.
 */
public final class UiStateObserver implements Observer {
    public final int mode;
    public final NetworkInfoFragment fragment;

    public UiStateObserver(NetworkInfoFragment mainFragment, int mode) {
        this.mode = mode;
        this.fragment = mainFragment;
    }

    private void showPrimaryDns(Object obj) {
        String str = (String) obj;
        NetworkInfoFragment mainFragment = this.fragment;
        // A null value leaves the text as it is. An empty string is ignored too, so the last
        // non-empty value stays on screen.
        if (str == null) {
            mainFragment.getClass();
            return;
        }
        if (!str.isEmpty()) {
            ((NetworkInfoBinding) mainFragment.binding).primaryDnsText.setText(str);
        }
    }

    /**
     * The branches are separate instanceof checks. A state that matches none of them leaves the
     * screen untouched.
     */
    private void showViewState(Object obj) {
        ViewState viewState = (ViewState) obj;
        NetworkInfoFragment mainFragment = this.fragment;
        if (viewState instanceof ReadyState) {
            mainFragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(mainFragment.getResources(), R.color.color_main_green_inner, null));

            mainFragment.setGradientBackground(((NetworkInfoBinding) mainFragment.binding).gradientView, 2130903055);

            mainFragment.applyTint(R.color.logo_color_main, R.drawable.ic_earth);

            mainFragment.updateSignalBars(3);

            TextView testing = ((NetworkInfoBinding) mainFragment.binding).statusLabel;

            String label = mainFragment.getString(R.string.label_testing);
            String testing1 = mainFragment.getString(R.string.Testing);
            AppOpenAdManager.initPrefs(mainFragment.requireActivity());
            // The label joins three parts with spaces. If "name dns" was never saved, the text
            // ends with a trailing space.
            String primaryDns = ((SharedPreferences) ActivityHelper.adManager.prefs).getString("name dns", "");
            testing.setText(label + " " + testing1 + " " + primaryDns);

            ((NetworkInfoBinding) mainFragment.binding).titleText.setText(R.string.app_name);

            ((NetworkInfoBinding) mainFragment.binding).connectedGroup.setVisibility(0);
            ((NetworkInfoBinding) mainFragment.binding).disconnectedGroup.setVisibility(8);
            mainFragment.setLoadingVisible(false);
            ((NetworkInfoBinding) mainFragment.binding).statusIcon.setImageResource(R.drawable.img_earth_connect);
        }
        if (viewState instanceof IdleState) {
            mainFragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(mainFragment.getResources(), 2131100635, null));
            mainFragment.setGradientBackground(((NetworkInfoBinding) mainFragment.binding).gradientView, 2130903054);

            mainFragment.applyTint(R.color.logo_color_main_u, R.drawable.ic_earth_u);

            ((NetworkInfoBinding) mainFragment.binding).titleText.setText(R.string.tap_connect);

            ((NetworkInfoBinding) mainFragment.binding).connectedGroup.setVisibility(8);
            ((NetworkInfoBinding) mainFragment.binding).disconnectedGroup.setVisibility(0);
            mainFragment.setLoadingVisible(false);
            ((NetworkInfoBinding) mainFragment.binding).statusIcon.setImageResource(R.drawable.img_earth_disconnect);
        }
        // In StepState the step value drives the signal bars, and the loading indicator stays
        // visible until another state arrives.
        if (viewState instanceof StepState) {
            // The main screen's card follows the connecting state too.
            mainFragment.activityViewModel.status.setValue(viewState);
            int step = ((StepState) viewState).step;
            mainFragment.requireActivity().getWindow().setStatusBarColor(
                    ResourcesCompat.getColor(mainFragment.getResources(), R.color.color_main_green_inner, null));
            mainFragment.setGradientBackground(((NetworkInfoBinding) mainFragment.binding).gradientView, 2130903055);
            mainFragment.applyTint(R.color.logo_color_main, R.drawable.ic_earth);
            mainFragment.updateSignalBars(step);
            ((NetworkInfoBinding) mainFragment.binding).titleText.setText(R.string.step_search);
            TextView statusLabel = ((NetworkInfoBinding) mainFragment.binding).statusLabel;
            String label2 = mainFragment.getString(R.string.label_testing);
            String noPing = mainFragment.getString(R.string.no_ping);
            statusLabel.setText(label2 + " " + noPing);

            // This overwrites the status bar colour set a few lines above, so this second colour
            // is the one that remains.
            int colorTint = ResourcesCompat.getColor(mainFragment.getResources(), 2131099829, null);
            mainFragment.requireActivity().getWindow().setStatusBarColor(colorTint);
            ((NetworkInfoBinding) mainFragment.binding).connectedGroup.setVisibility(0);
            ((NetworkInfoBinding) mainFragment.binding).disconnectedGroup.setVisibility(8);
            mainFragment.setLoadingVisible(true);
        }
    }

    private void showSecondaryDns(Object obj) {
        String str = (String) obj;
        NetworkInfoFragment mainFragment = this.fragment;
        if (str == null) {
            mainFragment.getClass();
            return;
        }
        if (!str.isEmpty()) {
            ((NetworkInfoBinding) mainFragment.binding).secondaryDnsText.setText(str);
        }
    }

    private void showDnsInfo(Object obj) {
        DnsInfo dnsInfo = (DnsInfo) obj;
        NetworkInfoFragment mainFragment = this.fragment;
        ((NetworkInfoBinding) mainFragment.binding).selectedPrimaryText.setText(dnsInfo.primaryDns);
        ((NetworkInfoBinding) mainFragment.binding).selectedSecondaryText.setText(dnsInfo.secondaryDns);
        ((NetworkInfoBinding) mainFragment.binding).refreshButton.setText(dnsInfo.name);

        // Both the view-bound observers and the forever PingObserver are detached from the old
        // source first. Otherwise they would keep firing on it, and re-adding PingObserver would
        // leave it attached twice.
        mainFragment.viewModel.pingTime.removeObservers(mainFragment.getViewLifecycleOwner());
        LiveData liveData = mainFragment.viewModel.pingTime;
        PingObserver networkReceiver = mainFragment.networkReceiver;
        liveData.removeObserver(networkReceiver);
        // After the swap, PingObserver is attached forever so it keeps working without a view. A
        // fresh mode-2 observer follows the view lifecycle.
        mainFragment.viewModel.pingTime = dnsInfo.pingTimes;
        mainFragment.viewModel.pingTime.observeForever(networkReceiver);
        UiStateObserver pingTime = new UiStateObserver(mainFragment, 2);
        mainFragment.viewModel.pingTime.observe(mainFragment.getViewLifecycleOwner(), pingTime);
    }

    private void showDnsName(Object obj) {
        String str = (String) obj;
        NetworkInfoFragment mainFragment = this.fragment;
        if (str == null) {
            mainFragment.getClass();
            return;
        }
        if (!str.isEmpty()) {
            ((NetworkInfoBinding) mainFragment.binding).dnsNameText.setText(str);
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                showPrimaryDns(obj);
                break;
            case 1:
                showDnsInfo(obj);
                break;
            case 2:
                Integer num = (Integer) obj;
                NetworkInfoFragment mainFragment = this.fragment;
                Object status = mainFragment.viewModel.status.getValue();
                // While stepping, or for a ping of zero or less, "no ping" is shown instead of a
                // number.
                if (status instanceof StepState || num.intValue() <= 0) {
                    String noPing = mainFragment.getString(R.string.no_ping);
                    CharSequence coloredText = mainFragment.buildColoredText(2131099830, noPing);
                    ((NetworkInfoBinding) mainFragment.binding).signalText.setText(coloredText, TextView.BufferType.SPANNABLE);
                } else {
                    Object currentStatus = mainFragment.viewModel.status.getValue();
                    if (currentStatus instanceof IdleState) {
                        // The number is followed directly by the unit string, for example 42
                        // becomes "42" plus R.string.ms. Idle and Ready differ only in colour.
                        String ping = num + mainFragment.getString(R.string.ms);
                        int pingTimeDisplay = R.color.color_ping_text_u;
                        CharSequence coloredText2 = mainFragment.buildColoredText(pingTimeDisplay, ping);
                        ((NetworkInfoBinding) mainFragment.binding).signalText.setText(coloredText2, TextView.BufferType.SPANNABLE);
                    }
                    currentStatus = mainFragment.viewModel.status.getValue();
                    if (currentStatus instanceof ReadyState) {
                        String ping = num + mainFragment.getString(R.string.ms);
                        int pingTimeDisplay = 2131099830;
                        CharSequence coloredText2 = mainFragment.buildColoredText(pingTimeDisplay, ping);
                        ((NetworkInfoBinding) mainFragment.binding).signalText.setText(coloredText2, TextView.BufferType.SPANNABLE);
                    }
                }
                break;
            case 3:
                showViewState(obj);
                break;
            case 4:
                showSecondaryDns(obj);
                break;
            default:
                showDnsName(obj);
                break;
        }
    }
}
