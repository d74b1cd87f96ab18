/*
 * Hashes the two item variants and caches the result at two levels: in this wrapper and in the
 * holder it reads. A group's hash recurses into its child items, so nested groups are hashed depth
 * first.
 */
package app.layout;

import java.util.List;

public abstract class ItemValueBase implements Model.Hashable {
    public Integer cachedHash;

    public final int computeHash() {
        Number cached = this.cachedHash;
        if (cached != null) {
            return cached.intValue();
        }
        int hash;
        if (this instanceof ListItemGroupValue) {
            GroupHolder group = ((ListItemGroupValue) this).itemGroup;
            // The group's second slot doubles as its cached sum, while its cachedHash keeps only
            // the class hash. For example, a class hash of 100 and items hashing to 40 and 60
            // store 200 in second and 231 here.
            Number groupHash = (Integer) group.second;
            if (groupHash != null) {
                hash = groupHash.intValue();
            } else {
                Number classHashCached = group.cachedHash;
                int classHash;
                if (classHashCached != null) {
                    classHash = classHashCached.intValue();
                } else {
                    classHash = GroupHolder.class.hashCode();
                    group.cachedHash = classHash;
                }
                int itemsHash = 0;
                // An empty item list adds 0, leaving only the class hash.
                for (ItemValueBase item : (List<ItemValueBase>) group.first) {
                    itemsHash += item.computeHash();
                }
                hash = classHash + itemsHash;
                group.second = hash;
            }
            hash += 31;
        } else {
            // Any other subtype throws, so a new item variant needs its own branch.
            if (!(this instanceof ListItemValue)) {
                throw new Errors.UnmatchedCaseException();
            }
            TripleHolder triple = ((ListItemValue) this).listItem;
            Number tripleHash = triple.cachedHash;
            if (tripleHash != null) {
                hash = tripleHash.intValue();
            } else {
                int firstHash = triple.first.hashCode();
                int partial = triple.second.hashCode() + firstHash;
                hash = triple.third.hashCode() + partial;
                triple.cachedHash = hash;
            }
            hash += 62;
        }
        this.cachedHash = hash;
        return hash;
    }
}
