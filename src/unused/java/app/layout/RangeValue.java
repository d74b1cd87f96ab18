/*
 * Wraps an IdentityHashRef, which ValueBase hashes by its class hash plus 62.
 */
package app.layout;

public final class RangeValue extends ValueBase {
    public final IdentityHashRef range;

    public RangeValue(IdentityHashRef range) {
        this.range = range;
    }
}
