/*
 * EffectNode variant holding a ScalarSpec, fixed at construction.
 */
package app.layout;

public final class ScaleNode extends EffectNode {
    public final ScalarSpec wrapped;

    public ScaleNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
