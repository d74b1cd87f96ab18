/*
 * Wraps a PaddingDetail under HashedNode, unlike PaddingRef's ShapeBase form.
 */
package app.layout;

public final class PaddingValue extends HashedNode {
    public final PaddingDetail padding;

    public PaddingValue(PaddingDetail padding) {
        this.padding = padding;
    }
}
