/*
 * GestureNode variant holding a single final SwipeSpec.
 */
package app.layout;

public final class SwipeNode extends GestureNode {
    public final SwipeSpec wrapped;

    public SwipeNode(SwipeSpec wrapped) {
        this.wrapped = wrapped;
    }
}
