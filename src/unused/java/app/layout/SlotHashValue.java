/*
 * Holds only a nullable cached hash, with no payload fields or explicit constructor.
 */
package app.layout;

public final class SlotHashValue implements Model.Hashable {
    public Integer cachedHash;
}
