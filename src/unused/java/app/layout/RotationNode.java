/*
 * EffectNode variant holding a single final RotationSpec.
 */
package app.layout;

public final class RotationNode extends EffectNode {
    public final RotationSpec wrapped;

    public RotationNode(RotationSpec wrapped) {
        this.wrapped = wrapped;
    }
}
