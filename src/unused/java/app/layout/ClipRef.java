/*
 * Wraps a ClipSpec as a PositionBase variant, beside PositionedRef.
 */
package app.layout;

public final class ClipRef extends PositionBase {
    public final ClipSpec clip;

    public ClipRef(ClipSpec clip) {
        this.clip = clip;
    }
}
