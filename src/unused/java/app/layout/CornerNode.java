/*
 * StyleNode variant holding a single final CornerSpec.
 */
package app.layout;

public final class CornerNode extends StyleNode {
    public final CornerSpec delegate;

    public CornerNode(CornerSpec delegate) {
        this.delegate = delegate;
    }
}
