/*
 * Abstract Hashable base of PaintValue, ShadowPaintValue and ShapeBoxValue, with no members.
 */
package app.layout;

public abstract class ComputedValue implements Model.Hashable {
}
