/*
 * Abstract base of GradientRef, carrying a nullable cached hash and nothing else.
 */
package app.layout;

public abstract class StyleRefBase implements Model.Hashable {
    public Integer cachedHash;
}
