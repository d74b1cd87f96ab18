/*
 * Wraps a FontSpec as a FontBase variant, beside ImageSpanValue.
 */
package app.layout;

public final class FontRefValue extends FontBase {
    public final FontSpec font;

    public FontRefValue(FontSpec font) {
        this.font = font;
    }
}
