/*
 * Inflates the speed-test layout and finds each of its views once, keeping them in final fields so
 * that callers need no lookups of their own. The only way in is inflate, which builds the view
 * tree unattached and passes its root to the private constructor, where every field is filled.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import gauge.GaugeView;
import pinger.gamepingbooster.antilag.R;

/**
 * Views of the speed-test tab (layout fragment_speed).
 */
public final class SpeedTestBinding implements ViewBinding {
    public final LinearLayout mainBackground;
    public final TextView txtWifiName;
    public final GaugeView gauge;
    public final TextView startButton;
    public final LinearLayout progressContainer;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final ImageView spinner;
    public final LinearLayout resultsContainer;
    public final TextView speedText;
    public final LinearLayout averageLayout;
    public final TextView pingValueText;
    public final TextView jitterText;
    public final LinearLayout statusContainer;
    public final TextView statusText;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. findViewById yields
     * null for an id the layout lacks, and that null is stored as is.
     */
    private SpeedTestBinding(View root) {
        mainBackground = (LinearLayout) root;
        txtWifiName = root.findViewById(R.id.txt_wifi_name);
        gauge = root.findViewById(R.id.gauge);
        startButton = root.findViewById(R.id.start_button);
        progressContainer = root.findViewById(R.id.progress_container);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
        spinner = root.findViewById(R.id.spinner);
        resultsContainer = root.findViewById(R.id.results_container);
        speedText = root.findViewById(R.id.speed_text);
        averageLayout = root.findViewById(R.id.average_layout);
        pingValueText = root.findViewById(R.id.ping_value_text);
        jitterText = root.findViewById(R.id.jitter_text);
        statusContainer = root.findViewById(R.id.status_container);
        // The status text is found under status_label_speed, an id that does not match the field's
        // name.
        statusText = root.findViewById(R.id.status_label_speed);
    }

    public static SpeedTestBinding inflate(LayoutInflater inflater) {
        // Because the parent is null and attachToRoot is false, the view is not attached, so the
        // caller must add getRoot to a container itself. Without a parent, the layout params on
        // the root tag are also not applied.
        return new SpeedTestBinding(inflater.inflate(R.layout.fragment_speed, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return mainBackground;
    }
}
