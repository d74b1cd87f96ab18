/*
 * Wraps a ValueHolder as a CurveValueBase variant, beside CurveRef.
 */
package app.layout;

public final class ArcValueRef extends CurveValueBase {
    public final ValueHolder arc;

    public ArcValueRef(ValueHolder arc) {
        this.arc = arc;
    }
}
