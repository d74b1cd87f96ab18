/*
 * Wraps a DrawableSpec as a DrawableBase variant, beside ImageRef.
 */
package app.layout;

public final class DrawableRef extends DrawableBase {
    public final DrawableSpec drawable;

    public DrawableRef(DrawableSpec drawable) {
        this.drawable = drawable;
    }
}
