package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.SettingsBinding;

import ads.dispatch.RunnableTask;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.R;

/**
 * Settings page with three switches stored in "preferences" and a best-DNS card.
 */
public class SettingsFragment2 extends BindingFragment<SettingsBinding> {

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View viewInflate = layoutInflater.inflate(R.layout.settings_layout, (ViewGroup) null, false);
        // i holds the ID being looked up, so the exception names the first missing view.
        int i = R.id.best_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(viewInflate, R.id.best_card);
        if (cardView != null) {
            i = R.id.switch_auto_ping;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(viewInflate, R.id.switch_auto_ping);
            if (switchCompat != null) {
                i = R.id.switch_best_dns;
                SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(viewInflate, R.id.switch_best_dns);
                if (switchCompat2 != null) {
                    i = R.id.switch_ping;
                    SwitchCompat switchCompat3 = (SwitchCompat) ViewBindings.findChildViewById(viewInflate, R.id.switch_ping);
                    if (switchCompat3 != null) {
                        i = R.id.textView32;
                        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView32);
                        if (textView != null) {
                            return new SettingsBinding((LinearLayout) viewInflate, cardView, switchCompat, switchCompat2, switchCompat3, textView);
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name of the missing child view.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Listeners are attached before the saved states are restored. Each setChecked that changes a
     * switch runs its listener, which rewrites the preference, and for "realtime" posts the ping
     * notification. A switch already in the saved state does not run its listener.
     */
    @Override // app.ui.BindingFragment
    public final void setupViews() {
        ((SettingsBinding) binding).pingSwitch.setOnTouchListener(new FragmentTouchListener(this, 0));
        ((SettingsBinding) binding).pingSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
        ((SettingsBinding) binding).bestDnsSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        ((SettingsBinding) binding).autoPingSwitch.setOnTouchListener(new FragmentTouchListener(this, 1));
        ((SettingsBinding) binding).autoPingSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
        ((SettingsBinding) binding).bestDnsSwitch.setChecked(getContext().getSharedPreferences("preferences", 0).getBoolean("best_dns", false));
        ((SettingsBinding) binding).pingSwitch.setChecked(getContext().getSharedPreferences("preferences", 0).getBoolean("realtime", false));
        ((SettingsBinding) binding).autoPingSwitch.setChecked(getContext().getSharedPreferences("preferences", 0).getBoolean("autoping", false));
        // "autoping" is also pushed to the service directly, because setChecked does not run the
        // listener when the saved value is false and the switch is already unchecked.
        DNSService dnsService = App.dnsService;
        if (dnsService != null) {
            dnsService.running = getContext().getSharedPreferences("preferences", 0).getBoolean("autoping", false);
        }
        ((SettingsBinding) binding).bestCard.setOnClickListener(new ClickDispatcher(this, 0));
        new Thread(new RunnableTask(this, 3)).start();
    }
}
