/*
 * StyleNode variant holding a single final ShadowSpec.
 */
package app.layout;

public final class ShadowPaintNode extends StyleNode {
    public final ShadowSpec delegate;

    public ShadowPaintNode(ShadowSpec delegate) {
        this.delegate = delegate;
    }
}
