/*
 * Hashes the two value variants and caches the result in both the holder and this object. A text
 * span takes its node value's hashCode plus 31; a range takes IdentityHashRef's class hash plus
 * 62.
 */
package app.layout;

public abstract class ValueBase implements Model.Hashable {
    public Integer cachedHash;

    public final int computeHash() {
        Number cached = this.cachedHash;
        if (cached != null) {
            return cached.intValue();
        }
        int hash;
        if (this instanceof TextSpanValue) {
            NodeHolder nodeHolder = ((TextSpanValue) this).textSpan;
            Number nodeHash = nodeHolder.cachedHash;
            if (nodeHash != null) {
                hash = nodeHash.intValue();
            } else {
                hash = nodeHolder.value.hashCode();
                nodeHolder.cachedHash = hash;
            }
            hash += 31;
        } else {
            // Any other subtype throws, since there is no default branch.
            if (!(this instanceof RangeValue)) {
                throw new Errors.UnmatchedCaseException();
            }
            IdentityHashRef ref = ((RangeValue) this).range;
            Number refHash = ref.cachedHash;
            if (refHash != null) {
                hash = refHash.intValue();
            } else {
                // Every range gets the same class-based hash within a run, whichever
                // IdentityHashRef it holds. For example, a class hash of 500 yields 562.
                hash = IdentityHashRef.class.hashCode();
                ref.cachedHash = hash;
            }
            hash += 62;
        }
        this.cachedHash = hash;
        return hash;
    }
}
