/*
 * Shows a settings screen of four text items under a toolbar. createBinding looks each view up in
 * turn and fails with the name of the first one missing. setupViews gives every item, and the
 * toolbar's navigation button, a SettingsClickListener that holds this fragment and its own index
 * from 0 to 4.
 */
package pinger.gamepingbooster.antilag.fragments;

import databinding.SettingsFragmentBinding;

import app.ui.BindingFragment;
import app.ui.SettingsClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

public class SettingsFragment extends BindingFragment<SettingsFragmentBinding> {

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131558654, null, false);
        // missingId is set before each lookup, so the exception names the view that was not found.
        int missingId = 2131363103;
        TextView item1 = ViewBindings.findChildViewById(view, 2131363103);
        if (item1 != null) {
            missingId = 2131363104;
            TextView item2 = ViewBindings.findChildViewById(view, 2131363104);
            if (item2 != null) {
                missingId = 2131363108;
                TextView item3 = ViewBindings.findChildViewById(view, 2131363108);
                if (item3 != null) {
                    missingId = 2131363113;
                    TextView item4 = ViewBindings.findChildViewById(view, 2131363113);
                    if (item4 != null) {
                        missingId = 2131363135;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131363135);
                        if (toolbar != null) {
                            return new SettingsFragmentBinding((LinearLayout) view, item1, item2, item3, item4, toolbar);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Indexes do not follow item numbering: item3 gets 0, the navigation button 1, item2 2,
        // item4 3 and item1 4.
        binding.item3.setOnClickListener(new SettingsClickListener(this, 0));
        binding.toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 1));
        binding.item2.setOnClickListener(new SettingsClickListener(this, 2));
        binding.item4.setOnClickListener(new SettingsClickListener(this, 3));
        binding.item1.setOnClickListener(new SettingsClickListener(this, 4));

    }

}
