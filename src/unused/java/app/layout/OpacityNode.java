/*
 * EffectNode variant holding a ScalarSpec, fixed at construction.
 */
package app.layout;

public final class OpacityNode extends EffectNode {
    public final ScalarSpec wrapped;

    public OpacityNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
