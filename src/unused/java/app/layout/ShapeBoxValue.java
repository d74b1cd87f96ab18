/*
 * Wraps a SizeValue as a ComputedValue variant, in a final field.
 */
package app.layout;

public final class ShapeBoxValue extends ComputedValue {
    public final SizeValue source;

    public ShapeBoxValue(SizeValue source) {
        this.source = source;
    }
}
