/*
 * Wraps an ElevationSpec in a final field under HashedNode.
 */
package app.layout;

public final class ElevationValue extends HashedNode {
    public final ElevationSpec elevation;

    public ElevationValue(ElevationSpec elevation) {
        this.elevation = elevation;
    }
}
