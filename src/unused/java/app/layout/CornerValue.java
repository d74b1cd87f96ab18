/*
 * Wraps a CornerSpec in a final field under HashedNode.
 */
package app.layout;

public final class CornerValue extends HashedNode {
    public final CornerSpec corner;

    public CornerValue(CornerSpec corner) {
        this.corner = corner;
    }
}
