/*
 * ContentNode variant holding a single final TextSpec.
 */
package app.layout;

public final class TextNode extends ContentNode {
    public final TextSpec delegate;

    public TextNode(TextSpec delegate) {
        this.delegate = delegate;
    }
}
