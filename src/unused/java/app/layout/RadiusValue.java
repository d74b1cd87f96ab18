/*
 * Wraps a RadiusSpec in a final field under HashedNode.
 */
package app.layout;

public final class RadiusValue extends HashedNode {
    public final RadiusSpec radius;

    public RadiusValue(RadiusSpec radius) {
        this.radius = radius;
    }
}
