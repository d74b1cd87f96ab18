/*
 * Observes LiveData values and updates a view, with kind choosing what the value and the target
 * are. Kind 0 takes a ViewState and sets the main fragment's status card background. Any other
 * kind takes a ping time in milliseconds and shows it, coloured, in a DNS server row's subtitle.
 */
package app.ui;

import android.graphics.Color;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ads.DnsServerViewHolder;

import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.fragments.MainFragment;

public final class DataObserver implements Observer {
    public final int kind;
    public final Object target;

    public DataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                ViewState state = (ViewState) o;
                MainFragment mainFragment = (MainFragment) target;
                mainFragment.getClass();
                // Ready and step states get the safe background and the idle state gets the unsafe
                // one; any other ViewState leaves the background unchanged.
                if (state instanceof ReadyState) {
                    mainFragment.applyStatusResource(mainFragment.binding.statusView, R.drawable.glow_safe_card);
                }
                if (state instanceof IdleState) {
                    mainFragment.applyStatusResource(mainFragment.binding.statusView, R.drawable.glow_unsafe_card);
                }
                if (state instanceof StepState) {
                    mainFragment.applyStatusResource(mainFragment.binding.statusView, R.drawable.glow_safe_card);
                    break;
                }
                break;
            default:
                Integer num = (Integer) o;
                DnsServerViewHolder viewHolder = (DnsServerViewHolder) target;
                // A ping of 0 is shown as infinity: 0 gives "∞ ms", while 42 gives "42 ms".
                if (num.intValue() == 0) {
                    viewHolder.subtitleView.setText("∞ ms");
                } else {
                    viewHolder.subtitleView.setText(num + " ms");
                }
                TextView subtitleView = viewHolder.subtitleView;
                // The value is widened to long only for the comparisons below. For example, 120 is
                // above 100 and at most 150, so it shows amber, while 0 shows red.
                long ping = num.intValue();
                // Red for no reply or above 150 ms, green up to 100 ms, amber up to 150 ms
                subtitleView.setTextColor(ping == 0L ? Color.parseColor("#FF4040")
                        : ping <= 100L ? Color.parseColor("#18CE77")
                        : ping <= 150L ? Color.parseColor("#FFB800") : Color.parseColor("#FF4040"));
                break;
        }
    }
}
