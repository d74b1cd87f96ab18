/*
 * ContentNode variant holding a single final ScrollSpec.
 */
package app.layout;

public final class ScrollNode extends ContentNode {
    public final ScrollSpec delegate;

    public ScrollNode(ScrollSpec delegate) {
        this.delegate = delegate;
    }
}
