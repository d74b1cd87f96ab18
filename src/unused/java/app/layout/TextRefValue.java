/*
 * Wraps a TextSpec as a SpanValueBase variant, beside BorderSpanValue.
 */
package app.layout;

public final class TextRefValue extends SpanValueBase {
    public final TextSpec text;

    public TextRefValue(TextSpec text) {
        this.text = text;
    }
}
