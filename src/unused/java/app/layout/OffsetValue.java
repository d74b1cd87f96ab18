/*
 * Wraps an OffsetSpec in a final field under HashedNode.
 */
package app.layout;

public final class OffsetValue extends HashedNode {
    public final OffsetSpec offset;

    public OffsetValue(OffsetSpec offset) {
        this.offset = offset;
    }
}
