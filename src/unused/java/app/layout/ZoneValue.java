/*
 * Wraps a ZoneSpec as one of the LayoutBase variants.
 */
package app.layout;

public final class ZoneValue extends LayoutBase {
    public final ZoneSpec zone;

    public ZoneValue(ZoneSpec zone) {
        this.zone = zone;
    }
}
