/*
 * GestureNode variant holding a single final FlingSpec.
 */
package app.layout;

public final class FlingNode extends GestureNode {
    public final FlingSpec wrapped;

    public FlingNode(FlingSpec wrapped) {
        this.wrapped = wrapped;
    }
}
