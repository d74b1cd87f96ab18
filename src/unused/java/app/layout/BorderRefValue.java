/*
 * Wraps a BorderSpec as a SizeValueBase variant, beside ViewportRefValue.
 */
package app.layout;

public final class BorderRefValue extends SizeValueBase {
    public final BorderSpec border;

    public BorderRefValue(BorderSpec border) {
        this.border = border;
    }
}
