/*
 * Wraps a BlurSpec in a final field under HashedNode.
 */
package app.layout;

public final class BlurValue extends HashedNode {
    public final BlurSpec blur;

    public BlurValue(BlurSpec blur) {
        this.blur = blur;
    }
}
