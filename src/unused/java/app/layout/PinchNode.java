/*
 * PointerNode variant holding a single final PinchSpec.
 */
package app.layout;

public final class PinchNode extends PointerNode {
    public final PinchSpec wrapped;

    public PinchNode(PinchSpec wrapped) {
        this.wrapped = wrapped;
    }
}
