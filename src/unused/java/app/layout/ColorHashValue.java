/*
 * Caches a hash for one HashHolder, and fills the holder's own cache on first use.
 */
package app.layout;

public final class ColorHashValue implements Model.Hashable {
    public Integer cachedHash;
    public final HashHolder colorRef;

    public ColorHashValue(HashHolder colorRef) {
        this.colorRef = colorRef;
    }

    /**
     * The hash is the holder key's hashCode, plus its value's computeHash, plus the extra's hash
     * (0 when extra is null), then 31 is added. For example, parts 5, 10 and 0 give 15, stored in
     * the holder, and 46, stored here.
     */
    public final int computeHash() {
        if (this.cachedHash != null) {
            return (int) this.cachedHash;
        }
        HashHolder holder = this.colorRef;
        Number holderHash = holder.cachedHash;
        int hash;
        if (holderHash != null) {
            hash = holderHash.intValue();
        } else {
            int keyHash = holder.key.hashCode();
            int partial = ((HashedStyle) holder.value).computeHash() + keyHash;
            ScoreSource extra = (ScoreSource) holder.extra;
            hash = (extra != null ? extra.computeHash() : 0) + partial;
            holder.cachedHash = hash;
        }
        hash += 31;
        this.cachedHash = hash;
        return hash;
    }
}
