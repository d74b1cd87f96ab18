/*
 * Wraps a ShapeSpec as a ShapeBase variant, beside PaddingRef.
 */
package app.layout;

public final class ShapeRef extends ShapeBase {
    public final ShapeSpec shape;

    public ShapeRef(ShapeSpec shape) {
        this.shape = shape;
    }
}
