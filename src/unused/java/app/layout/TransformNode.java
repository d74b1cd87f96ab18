/*
 * StyleNode variant holding a single final TransformSpec.
 */
package app.layout;

public final class TransformNode extends StyleNode {
    public final TransformSpec delegate;

    public TransformNode(TransformSpec delegate) {
        this.delegate = delegate;
    }
}
