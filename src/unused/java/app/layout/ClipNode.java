/*
 * ContentNode variant holding a single final ClipSpec.
 */
package app.layout;

public final class ClipNode extends ContentNode {
    public final ClipSpec delegate;

    public ClipNode(ClipSpec delegate) {
        this.delegate = delegate;
    }
}
