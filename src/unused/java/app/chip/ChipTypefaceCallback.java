/*
 * Reacts to font loading, with kind choosing the target. Kind 0 reapplies a chip's text once a
 * font loads and ignores failures. Any other kind sets flag e on its helper and calls a() on the
 * object from f.get(). It does this when a font fails or when a font loads asynchronously.
 */
package app.chip;

import fonts.TypefaceCallback;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.v_2;
import com.google.android.material.internal.w_2;

public final class ChipTypefaceCallback extends TypefaceCallback {
    public final int kind;
    public final Object target;

    public ChipTypefaceCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void reset(int reason) {
    }

    @Override
    public final void onFontFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                w_2 helper = (w_2) target;
                helper.e = true;
                v_2 delegate = (v_2) (helper.f.get());
                if (delegate != null) {
                    delegate.a();
                }
        }

    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipTextDrawable drawable = chip.b_4;
                // Shows the drawable's text when its showText flag is set, and otherwise sets the
                // chip's current text again. It then lays out and redraws the chip so the new
                // typeface is measured.
                chip.setText(drawable.showText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // A synchronous load is skipped in this kind; asynchronous loads run the same
                // steps as the failure path above.
                if (!synchronous) {
                    ((w_2) target).e = true;
                    v_2 delegate = (v_2) (((w_2) target).f.get());
                    if (delegate != null) {
                        delegate.a();
                    }
                }
        }

    }
}
