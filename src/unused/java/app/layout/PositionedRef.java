/*
 * Wraps a PositionSpec as a PositionBase variant, beside ClipRef.
 */
package app.layout;

public final class PositionedRef extends PositionBase {
    public final PositionSpec position;

    public PositionedRef(PositionSpec position) {
        this.position = position;
    }
}
