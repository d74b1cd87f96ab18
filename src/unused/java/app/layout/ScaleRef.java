/*
 * Wraps a ScaleSpec as a ScaleBase variant, beside TranslateRef.
 */
package app.layout;

public final class ScaleRef extends ScaleBase {
    public final ScaleSpec scale;

    public ScaleRef(ScaleSpec scale) {
        this.scale = scale;
    }
}
