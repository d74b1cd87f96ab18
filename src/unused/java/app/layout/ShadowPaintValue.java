/*
 * Wraps a ValueHolder as a ComputedValue variant, beside PaintValue.
 */
package app.layout;

public final class ShadowPaintValue extends ComputedValue {
    public final ValueHolder shadow;

    public ShadowPaintValue(ValueHolder shadow) {
        this.shadow = shadow;
    }
}
