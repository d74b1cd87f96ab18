/*
 * ContentNode variant holding a single final PaintSpec.
 */
package app.layout;

public final class PaintNode extends ContentNode {
    public final PaintSpec delegate;

    public PaintNode(PaintSpec delegate) {
        this.delegate = delegate;
    }
}
