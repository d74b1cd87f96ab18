/*
 * PointerNode variant holding a single final DragSpec.
 */
package app.layout;

public final class DragNode extends PointerNode {
    public final DragSpec wrapped;

    public DragNode(DragSpec wrapped) {
        this.wrapped = wrapped;
    }
}
