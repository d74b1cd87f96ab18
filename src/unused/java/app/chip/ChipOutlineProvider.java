/*
 * Supplies view outlines from three sources chosen by kind: a chip's text drawable, a shape
 * state's bounds and corner radius, or a path shape's path. Each case casts target, so the
 * target's type must match the kind.
 */
package app.chip;

import shape.PathShape;
import shape.ShapeDrawableState;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ChipOutlineProvider(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 0:
                ChipTextDrawable drawable = ((Chip) target).b_4;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    break;
                } else {
                    // Without a drawable, the outline is made fully transparent, so it casts no
                    // shadow.
                    outline.setAlpha(0.0f);
                    break;
                }
            case 1:
                ShapeDrawableState state = (ShapeDrawableState) target;
                // A missing shape or empty bounds leaves the outline as it was passed in.
                if (state.shape == null || state.bounds.isEmpty()) {
                    return;
                }
                // Bounds are truncated to int, so a left of 10.7 becomes 10.
                outline.setRoundRect((int) state.bounds.left, (int) state.bounds.top, (int) state.bounds.right, (int) state.bounds.bottom, state.cornerRadius);
                break;
            default:
                Path path = ((PathShape) target).path;
                // An empty path leaves the outline unchanged.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                }
        }
    }
}
