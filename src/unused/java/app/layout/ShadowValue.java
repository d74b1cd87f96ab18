/*
 * Wraps a ShadowSpec in a final field under HashedNode.
 */
package app.layout;

public final class ShadowValue extends HashedNode {
    public final ShadowSpec shadow;

    public ShadowValue(ShadowSpec shadow) {
        this.shadow = shadow;
    }
}
