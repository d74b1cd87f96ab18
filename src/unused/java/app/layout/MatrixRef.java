/*
 * Wraps a MatrixSpec as a MatrixBase variant with a final field.
 */
package app.layout;

public final class MatrixRef extends MatrixBase {
    public final MatrixSpec matrix;

    public MatrixRef(MatrixSpec matrix) {
        this.matrix = matrix;
    }
}
