/*
 * SpacingNode variant holding a single final MarginSpec.
 */
package app.layout;

public final class MarginNode extends SpacingNode {
    public final MarginSpec wrapped;

    public MarginNode(MarginSpec wrapped) {
        this.wrapped = wrapped;
    }
}
