/*
 * Wraps a ValueHolder as a CurveValueBase variant, beside ArcValueRef.
 */
package app.layout;

public final class CurveRef extends CurveValueBase {
    public final ValueHolder curve;

    public CurveRef(ValueHolder curve) {
        this.curve = curve;
    }
}
