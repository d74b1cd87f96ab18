/*
 * EffectNode variant holding a ScalarSpec, fixed at construction.
 */
package app.layout;

public final class ShadowNode extends EffectNode {
    public final ScalarSpec wrapped;

    public ShadowNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
