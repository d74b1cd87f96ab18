/*
 * Wraps a PaddingSpec under ShapeBase, unlike PaddingValue's HashedNode form.
 */
package app.layout;

public final class PaddingRef extends ShapeBase {
    public final PaddingSpec padding;

    public PaddingRef(PaddingSpec padding) {
        this.padding = padding;
    }
}
