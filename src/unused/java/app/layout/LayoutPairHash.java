/*
 * Sums computeHash over every LayoutEntry in two optional lists, and caches the total.
 */
package app.layout;

import java.util.List;

public final class LayoutPairHash implements Model.Hashable {
    public final List firstList;
    public final List secondList;
    public Integer cachedHash;

    public LayoutPairHash(List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    /**
     * A null list adds nothing, so two null lists give 0. Entries hashing to 3 and 4 in the first
     * list and 5 in the second give 12. Each element must be a LayoutEntry, or the cast throws.
     */
    public final int computeHash() {
        if (this.cachedHash != null) {
            return (int) this.cachedHash;
        }
        int result = 0;
        if (this.firstList != null) {
            for (Object i : (List) this.firstList) {
                result += ((LayoutEntry) i).computeHash();
            }
        }
        List list = this.secondList;
        if (list != null) {
            for (Object x : list) {
                result += ((LayoutEntry) x).computeHash();
            }
        }
        this.cachedHash = result;
        return result;
    }
}
