/*
 * Wraps an ImageSpanSpec under FontBase, sharing that base with FontRefValue.
 */
package app.layout;

public final class ImageSpanValue extends FontBase {
    public final ImageSpanSpec imageSpan;

    public ImageSpanValue(ImageSpanSpec imageSpan) {
        this.imageSpan = imageSpan;
    }
}
