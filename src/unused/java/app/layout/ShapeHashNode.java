/*
 * HashNode variant hashing a ShapeSpec, then adding 124.
 */
package app.layout;

public final class ShapeHashNode extends HashNode {
    public final ShapeSpec wrapped;

    public ShapeHashNode(ShapeSpec wrapped) {
        this.wrapped = wrapped;
    }
}
