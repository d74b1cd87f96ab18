/*
 * Wraps a SkewSpec in a final field under HashedNode.
 */
package app.layout;

public final class SkewValue extends HashedNode {
    public final SkewSpec skew;

    public SkewValue(SkewSpec skew) {
        this.skew = skew;
    }
}
