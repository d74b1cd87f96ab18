/*
 * Holds only a cached hash, which RangeValue's hashing fills with this class's hashCode.
 */
package app.layout;

public final class IdentityHashRef implements Model.Hashable {
    public Integer cachedHash;
}
