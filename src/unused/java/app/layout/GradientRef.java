/*
 * Wraps a GradientSpec as a StyleRefBase variant with a final field.
 */
package app.layout;

public final class GradientRef extends StyleRefBase {
    public final GradientSpec gradient;

    public GradientRef(GradientSpec gradient) {
        this.gradient = gradient;
    }
}
