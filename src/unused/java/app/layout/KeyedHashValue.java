/*
 * Pairs a Keys.Key with a ScoreSource and a nullable cached hash; SEED is HashSeed(19).
 */
package app.layout;

public final class KeyedHashValue implements Model.Hashable {
    public static final HashSeed SEED = new HashSeed(19);
    public final Keys.Key key;
    public final ScoreSource keyRef;
    public Integer cachedHash;

    public KeyedHashValue(Keys.Key key, ScoreSource keyRef) {
        this.key = key;
        this.keyRef = keyRef;
    }
}
