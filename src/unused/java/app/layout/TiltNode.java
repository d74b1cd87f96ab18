/*
 * EffectNode variant holding a ScalarSpec, fixed at construction.
 */
package app.layout;

public final class TiltNode extends EffectNode {
    public final ScalarSpec wrapped;

    public TiltNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
