/*
 * Shows the device's local IP, its Wi-Fi gateway, the public IP and the chosen DNS server, with a
 * button that drives a DNS tunnel service. createBinding inflates the layout and resolves its
 * views. setupViews wires two click listeners and five LiveData observers before it writes the
 * local values into the view model, so those observers render them. Status is set before the DNS
 * entry because the entry depends on it, and a background task is started last. A receiver for
 * DNS-loaded broadcasts is registered only between onResume and onPause.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import ads.dispatch.DnsInfo;
import ads.dispatch.RunnableTask;
import databinding.NetworkInfoBinding;
import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.R;

public class NetworkInfoFragment extends BindingFragment<NetworkInfoBinding> {
    /**
     * Scoped to this fragment; the observers in setupViews and every setValue call in this class
     * use it.
     */
    public MainViewModel viewModel;
    /**
     * A separate instance of the same class, scoped to the hosting activity, so it outlives this
     * fragment and can be shared with other screens of that activity.
     */
    public MainViewModel activityViewModel;
    public int connectClickCount = 0;
    /**
     * One instance is kept so that onPause unregisters the same object that onResume registered.
     */
    public final ConnectivityReceiver dnsReceiver = new ConnectivityReceiver(this, 0);
    public final PingObserver pingObserver = new PingObserver();

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the activity result API requires; it starts an activity and hands the result to the
     * callback.
     */
    public final ActivityResultLauncher<Intent> vpnConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StartActivityResultCallback(this, 0));

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        // Inflated without a parent, so the root gets no layout params from a container and is
        // returned unattached.
        View view = inflater.inflate(2131558653, null, false);
        int id;
        // Each lookup stores its id first, so when one fails the break leaves id naming the
        // missing view for the exception below. Some views are only checked for presence and are
        // not passed to the binding, yet their absence still fails the call.
        missing: {
            id = 2131362195;
            AppCompatAutoCompleteTextView selectedPrimaryText = ViewBindings.findChildViewById(view, id);
            if (selectedPrimaryText == null) break missing;
            id = 2131362196;
            AppCompatAutoCompleteTextView selectedSecondaryText = ViewBindings.findChildViewById(view, id);
            if (selectedSecondaryText == null) break missing;
            id = 2131362197;
            ConstraintLayout disconnectedGroup = ViewBindings.findChildViewById(view, id);
            if (disconnectedGroup == null) break missing;
            id = 2131362198;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362199;
            LinearLayout connectedGroup = ViewBindings.findChildViewById(view, id);
            if (connectedGroup == null) break missing;
            id = 2131362201;
            ImageView primaryIcon = ViewBindings.findChildViewById(view, id);
            if (primaryIcon == null) break missing;
            id = 2131362202;
            ImageView secondaryIcon = ViewBindings.findChildViewById(view, id);
            if (secondaryIcon == null) break missing;
            id = 2131362537;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362604;
            RelativeLayout gradientView = ViewBindings.findChildViewById(view, id);
            if (gradientView == null) break missing;
            id = 2131362863;
            MaterialCardView tertiaryCard = ViewBindings.findChildViewById(view, id);
            if (tertiaryCard == null) break missing;
            id = 2131362864;
            TextView publicIpText = ViewBindings.findChildViewById(view, id);
            if (publicIpText == null) break missing;
            id = 2131362909;
            ImageView signalBar2 = ViewBindings.findChildViewById(view, id);
            if (signalBar2 == null) break missing;
            id = 2131362910;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362911;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362923;
            MaterialCardView primaryCard = ViewBindings.findChildViewById(view, id);
            if (primaryCard == null) break missing;
            id = 2131362924;
            TextView deviceIpText = ViewBindings.findChildViewById(view, id);
            if (deviceIpText == null) break missing;
            id = 2131362927;
            ImageView signalBar1 = ViewBindings.findChildViewById(view, id);
            if (signalBar1 == null) break missing;
            id = 2131362928;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362929;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362930;
            TextView signalText = ViewBindings.findChildViewById(view, id);
            if (signalText == null) break missing;
            id = 2131362974;
            MaterialCardView secondaryCard = ViewBindings.findChildViewById(view, id);
            if (secondaryCard == null) break missing;
            id = 2131362975;
            TextView routerIpText = ViewBindings.findChildViewById(view, id);
            if (routerIpText == null) break missing;
            id = 2131362978;
            ImageView signalBar3 = ViewBindings.findChildViewById(view, id);
            if (signalBar3 == null) break missing;
            id = 2131362979;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131362980;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363061;
            ImageView statusIcon = ViewBindings.findChildViewById(view, id);
            if (statusIcon == null) break missing;
            id = 2131363062;
            FrameLayout connectButton = ViewBindings.findChildViewById(view, id);
            if (connectButton == null) break missing;
            id = 2131363063;
            ProgressBar loadingGroup = ViewBindings.findChildViewById(view, id);
            if (loadingGroup == null) break missing;
            id = 2131363068;
            TextView statusLabel = ViewBindings.findChildViewById(view, id);
            if (statusLabel == null) break missing;
            id = 2131363100;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363101;
            if ((TextInputLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363102;
            if ((TextInputLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363110;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363111;
            TextView serverPickerButton = ViewBindings.findChildViewById(view, id);
            if (serverPickerButton == null) break missing;
            id = 2131363112;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missing;
            id = 2131363226;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363227;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = 2131363228;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            // Reached only when every lookup succeeded; the root must be a LinearLayout or the
            // cast throws.
            return new NetworkInfoBinding((LinearLayout) view, selectedPrimaryText, selectedSecondaryText, disconnectedGroup,
                    connectedGroup, primaryIcon, secondaryIcon, gradientView, tertiaryCard, publicIpText,
                    signalBar2, primaryCard, deviceIpText, signalBar1, signalText, secondaryCard, routerIpText,
                    signalBar3, statusIcon, connectButton, loadingGroup, statusLabel, serverPickerButton, titleText);
        }
        // The resource name of the first missing id tells which view the inflated layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        binding.serverPickerButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.connectButton.setOnClickListener(new ActionClickListener(this, 1));

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed. They
        // are added before the setValue calls below, so those values reach them at once.
        viewModel.status.observe(getViewLifecycleOwner(), new UiStateObserver(this, 3));
        viewModel.deviceIp.observe(getViewLifecycleOwner(), new UiStateObserver(this, 4));
        viewModel.routerIp.observe(getViewLifecycleOwner(), new UiStateObserver(this, 5));
        viewModel.publicIp.observe(getViewLifecycleOwner(), new UiStateObserver(this, 0));
        viewModel.bestDns.observe(getViewLifecycleOwner(), new UiStateObserver(this, 1));

        // First non-loopback IPv4 address of any network interface
        String deviceIp = null;
        // Interfaces and their addresses are scanned in the order the system returns them; the
        // labeled break ends both loops at the first match, and an address with empty text is
        // skipped.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            search:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        String hostAddress = address.getHostAddress();
                        if (!TextUtils.isEmpty(hostAddress)) {
                            deviceIp = hostAddress;
                            break search;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while enumerating is logged and leaves deviceIp null.
            Log.e("IP Address", "getLocalIpAddress", e);
        }
        // setValue, not postValue, so this and the following writes must run on the main thread.
        // deviceIp may be null here.
        viewModel.deviceIp.setValue(deviceIp);

        String routerIp = null;
        WifiManager wifiManager = (WifiManager) App.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With no Wi-Fi manager or Wi-Fi turned off, routerIp stays null.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            // The router is the Wi-Fi network's gateway.
            int gateway = wifiManager.getDhcpInfo().gateway;
            // The address is stored with its first octet in the lowest byte
            routerIp = (gateway & 0xff) + "." + (gateway >> 8 & 0xff) + "." + (gateway >> 16 & 0xff) + "."
                    + (gateway >> 24 & 0xff);
        }
        viewModel.routerIp.setValue(routerIp);

        // The tunnel counts as running only when the service exists and holds both its VPN
        // interface and its channel; otherwise the screen starts idle, and the fallback to the
        // first server entry needs a non-empty list.
        DNSService service = App.dnsService;
        if (service != null && service.vpnInterface != null && service.tunnelChannel != null) {
            viewModel.status.setValue(ReadyState.INSTANCE);
        } else {
            viewModel.status.setValue(IdleState.INSTANCE);
        }
        // While connected the card shows the running tunnel's server; else the first entry.
        viewModel.bestDns.setValue(viewModel.status.getValue() == ReadyState.INSTANCE ? DnsInfo.current() : DnsInfo.servers.get(0));
        // Type 5 is run with the view model on a new thread, so its work stays off the main
        // thread; it starts only after the view model has been filled.
        new Thread(new RunnableTask(viewModel, 5)).start();
    }

    /**
     * Prepends the localized label and a space, then colors only the appended text. Example: with
     * a label of length 10 and text of length 7, the span covers indices 11 to 18;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
     */
    public final SpannableString buildColoredText(int colorResId, String text) {
        String prefix = getString(R.string.chang_2_dns) + " ";
        String fullText = prefix + text;
        SpannableString spannableString = new SpannableString(fullText);
        // Resolved with no theme, so theme attributes inside the color resource are not applied.
        int color = getResources().getColor(colorResId, null);
        spannableString.setSpan(new ForegroundColorSpan(color), prefix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * All three cards get the same color state list, while only the primary and secondary icons
     * get the new image.
     */
    public final void applyTint(int colorResId, int iconResId) {
        binding.primaryCard.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), colorResId));
        binding.secondaryCard.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), colorResId));
        binding.tertiaryCard.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), colorResId));
        binding.primaryIcon.setImageResource(iconResId);
        binding.secondaryIcon.setImageResource(iconResId);
    }

    /**
     * The spinner and the status icon are shown one at a time, so passing false brings the icon
     * back.
     */
    public final void setLoadingVisible(boolean loading) {
        binding.loadingGroup.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.statusIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Lights each bar whose number is at most level and clears the rest. Example: level 2 animates
     * bars 1 and 2 to green and clears bar 3, and 0 or less clears all three. A bar that already
     * has a filter is not animated again, so repeated calls at the same level don't restart its
     * animation.
     */
    public final void updateSignalBars(int level) {
        if (level > 0) {
            if (binding.signalBar1.getColorFilter() == null){
                animateColorFilter(binding.signalBar1);
            }
        } else {
            binding.signalBar1.clearColorFilter();
        }

        if (level > 1) {
            if (binding.signalBar2.getColorFilter() == null){
                animateColorFilter(binding.signalBar2);
            }
        } else {
            binding.signalBar2.clearColorFilter();
        }

        if (level > 2) {
            if (binding.signalBar3.getColorFilter() == null){
                animateColorFilter(binding.signalBar3);
            }
        } else {
            binding.signalBar3.clearColorFilter();
        }

    }

    /**
     * Colors come from an integer-array resource and run from top to bottom in array order.
     */
    public final void setGradientBackground(View view, int colorsResId) {
        int[]colors = getResources().getIntArray(colorsResId);

        GradientDrawable gradient = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        );

        view.setBackground(gradient);
    }

    /**
     * Drives setColorFilter(int) through the "colorFilter" property for 600 ms, from the view's
     * solid color to green. ArgbEvaluator blends each channel separately; plain int interpolation
     * would pass through unrelated colors.
     */
    public final void animateColorFilter(ImageView image) {
        ObjectAnimator anim = ObjectAnimator.ofInt(image, "colorFilter", image.getSolidColor() , getResources().getColor(R.color.green, null));
        anim.setDuration(600);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    } 

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are obtained in onCreate, which runs before the fragment's view is
        // built, so the view code can use them.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        activityViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, keeping the two calls paired; with no activity
        // the call is skipped.
        if (getActivity() != null)
            getActivity().unregisterReceiver(dnsReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again on each resume and listens only for the "action.dns.loaded" action;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (getActivity() != null)
            ContextCompat.registerReceiver(getActivity(), dnsReceiver, new IntentFilter("action.dns.loaded"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
