/*
 * StyleNode variant that holds one BlurSpec, final after construction.
 */
package app.layout;

public final class BlurNode extends StyleNode {
    public final BlurSpec delegate;

    public BlurNode(BlurSpec delegate) {
        this.delegate = delegate;
    }
}
