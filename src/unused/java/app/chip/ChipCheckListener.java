/*
 * Checked-change listener whose kind selects the action. Kind 0 passes the event on to the
 * listener held in the chip's g field, if there is one. Any other kind enables or disables the
 * target button to match the checked state.
 */
package app.chip;

import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Button target;

    public ChipCheckListener(Button target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) target).g;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
            default:
                // Checked enables the button and unchecked disables it.
                target.setEnabled(isChecked);
                return;
        }
    }
}
