/*
 * Wraps a ViewportSpec as a SizeValueBase variant, beside BorderRefValue.
 */
package app.layout;

public final class ViewportRefValue extends SizeValueBase {
    public final ViewportSpec viewport;

    public ViewportRefValue(ViewportSpec viewport) {
        this.viewport = viewport;
    }
}
