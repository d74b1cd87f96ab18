/*
 * Wraps a SpanSpec as a SpanValueBase variant, beside TextRefValue.
 */
package app.layout;

public final class BorderSpanValue extends SpanValueBase {
    public final SpanSpec span;

    public BorderSpanValue(SpanSpec span) {
        this.span = span;
    }
}
