/*
 * Wraps a ValueHolder as a ComputedValue variant, beside ShadowPaintValue.
 */
package app.layout;

public final class PaintValue extends ComputedValue {
    public final ValueHolder paint;

    public PaintValue(ValueHolder paint) {
        this.paint = paint;
    }
}
