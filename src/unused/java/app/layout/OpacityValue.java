/*
 * Wraps an OpacitySpec in a final field under HashedNode.
 */
package app.layout;

public final class OpacityValue extends HashedNode {
    public final OpacitySpec opacity;

    public OpacityValue(OpacitySpec opacity) {
        this.opacity = opacity;
    }
}
