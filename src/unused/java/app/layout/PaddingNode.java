/*
 * SpacingNode variant holding a single final ScalarSpec.
 */
package app.layout;

public final class PaddingNode extends SpacingNode {
    public final ScalarSpec wrapped;

    public PaddingNode(ScalarSpec wrapped) {
        this.wrapped = wrapped;
    }
}
