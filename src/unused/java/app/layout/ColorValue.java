/*
 * Wraps a ColorSpec in a final field under HashedNode.
 */
package app.layout;

public final class ColorValue extends HashedNode {
    public final ColorSpec color;

    public ColorValue(ColorSpec color) {
        this.color = color;
    }
}
