/*
 * Abstract base of BorderRefValue and ViewportRefValue with a nullable cached hash.
 */
package app.layout;

public abstract class SizeValueBase implements Model.Hashable {
    public Integer cachedHash;
}
