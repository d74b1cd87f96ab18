/*
 * GroupNode variant holding a single final ColumnSpec.
 */
package app.layout;

public final class ColumnNode extends GroupNode {
    public final ColumnSpec wrapped;

    public ColumnNode(ColumnSpec wrapped) {
        this.wrapped = wrapped;
    }
}
