/*
 * Wraps an ImageSpec as a DrawableBase variant, beside DrawableRef.
 */
package app.layout;

public final class ImageRef extends DrawableBase {
    public final ImageSpec image;

    public ImageRef(ImageSpec image) {
        this.image = image;
    }
}
