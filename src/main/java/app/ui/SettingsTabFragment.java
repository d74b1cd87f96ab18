/*
 * Builds the settings tab's view binding from its inflated layout, then wires its switches and
 * card to listeners keyed by small integer kinds. The switches' checked states are restored from
 * the "preferences" store, and the stored auto-ping flag is copied into the DNS service when one
 * is running. A background task is then started for the tab.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public class SettingsTabFragment extends BindingFragment<SettingsBinding> {

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.settings_layout, null, false);
        // id holds the ID being looked up, so the exception names the first missing view.
        int id = R.id.best_card;
        CardView bestCard = ViewBindings.findChildViewById(view, R.id.best_card);
        if (bestCard != null) {
            id = R.id.switch_auto_ping;
            SwitchCompat autoPingSwitch = ViewBindings.findChildViewById(view, R.id.switch_auto_ping);
            if (autoPingSwitch != null) {
                id = R.id.switch_best_dns;
                SwitchCompat bestDnsSwitch = ViewBindings.findChildViewById(view, R.id.switch_best_dns);
                if (bestDnsSwitch != null) {
                    id = R.id.switch_ping;
                    SwitchCompat pingSwitch = ViewBindings.findChildViewById(view, R.id.switch_ping);
                    if (pingSwitch != null) {
                        id = R.id.textView32;
                        TextView textView32 = ViewBindings.findChildViewById(view, R.id.textView32);
                        if (textView32 != null) {
                            return new SettingsBinding((LinearLayout) view, bestCard, autoPingSwitch, bestDnsSwitch, pingSwitch, textView32);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName yields the full
        // "package:id/name" form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // app.ui.BindingFragment
    public final void setupViews() {
        // Listeners are attached before the stored states are applied, so a stored true reaches
        // the check listeners as a change when setChecked runs.
        binding.pingSwitch.setOnTouchListener(new FragmentTouchListener(this, 0));
        binding.pingSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
        binding.bestDnsSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        binding.autoPingSwitch.setOnTouchListener(new FragmentTouchListener(this, 1));
        binding.autoPingSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
        // Each missing key defaults to false, so a first launch shows all three switches off.
        binding.bestDnsSwitch.setChecked(getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("best_dns", false));
        binding.pingSwitch.setChecked(getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("realtime", false));
        binding.autoPingSwitch.setChecked(getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("autoping", false));
        // A null service here leaves only the switch restored.
        DNSService dnsService = App.dnsService;
        if (dnsService != null) {
            dnsService.autoBoostEnabled = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("autoping", false);
        }
        binding.bestCard.setOnClickListener(new ClickDispatcher(this, 0));
        // Runs off the main thread; the fragment is handed to the task as its target.
        new Thread(new RunnableTask(this, 3)).start();
    }
}
