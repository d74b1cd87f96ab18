/*
 * EffectNode variant holding a ScalarSpec, fixed at construction.
 */
package app.layout;

public final class ElevationNode extends EffectNode {
    public final ScalarSpec wrapped;

    public ElevationNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
