/*
 * GroupNode variant holding a single final ImageSpec.
 */
package app.layout;

public final class ImageNode extends GroupNode {
    public final ImageSpec delegate;

    public ImageNode(ImageSpec delegate) {
        this.delegate = delegate;
    }
}
