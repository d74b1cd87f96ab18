/*
 * Wraps a RotationSpec in a final field under HashedNode.
 */
package app.layout;

public final class RotationValue extends HashedNode {
    public final RotationSpec rotation;

    public RotationValue(RotationSpec rotation) {
        this.rotation = rotation;
    }
}
