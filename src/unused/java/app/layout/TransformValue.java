/*
 * Wraps a TransformSpec in a final field under HashedNode.
 */
package app.layout;

public final class TransformValue extends HashedNode {
    public final TransformSpec transform;

    public TransformValue(TransformSpec transform) {
        this.transform = transform;
    }
}
