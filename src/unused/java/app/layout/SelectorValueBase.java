/*
 * Hashes six selector variants by reading the holder each one wraps, filling the holder's cache
 * and then this object's, so repeated calls cost one field read. The offsets rise by 31 per
 * variant, from 31 to 186, which keeps variants with equal payload hashes apart. The shadow
 * variant caches at three levels: the choice, its holder and this object.
 */
package app.layout;

public abstract class SelectorValueBase implements Model.Hashable {
    public Integer cachedHash;

    // Each subtype adds its own offset to the cached hash of the value it wraps.
    public final int computeHash() {
        Number cached = this.cachedHash;
        if (cached != null) {
            return cached.intValue();
        }
        int hash;
        // The key's hash (0 when the key is null), plus the extra's computeHash, plus the value
        // key's hash. For example, 1, 2 and 3 give 6, cached in the holder, and 37 here.
        if (this instanceof SelectorHashValue) {
            HashHolder holder = ((SelectorHashValue) this).selector;
            Number holderHash = holder.cachedHash;
            if (holderHash != null) {
                hash = holderHash.intValue();
            } else {
                Keys.Key key = holder.key;
                int keyHash = key != null ? key.hashCode() : 0;
                int partial = ((HashedSpec) holder.extra).computeHash() + keyHash;
                hash = ((Keys.Key) holder.value).hashCode() + partial;
                holder.cachedHash = hash;
            }
            hash += 31;
        } else if (this instanceof TextSelectorValue) {
            PairHolder pair = ((TextSelectorValue) this).textSelector;
            Number pairHash = pair.cachedHash;
            if (pairHash != null) {
                hash = pairHash.intValue();
            } else {
                hash = ((Keys.Key) pair.first).hashCode() + ((Keys.Key) pair.second).hashCode();
                pair.cachedHash = hash;
            }
            hash += 62;
        } else if (this instanceof ListSelectorValue) {
            GroupHolder group = ((ListSelectorValue) this).listSelector;
            Number groupHash = group.cachedHash;
            if (groupHash != null) {
                hash = groupHash.intValue();
            } else {
                hash = ((HashedSpec) group.first).computeHash() + ((Keys.Key) group.second).hashCode();
                group.cachedHash = hash;
            }
            hash += 93;
        } else if (this instanceof TextBoxSelectorValue) {
            NodeHolder nodeHolder = ((TextBoxSelectorValue) this).textBox;
            Number nodeHash = nodeHolder.cachedHash;
            if (nodeHash != null) {
                hash = nodeHash.intValue();
            } else {
                hash = nodeHolder.value.hashCode();
                nodeHolder.cachedHash = hash;
            }
            hash += 124;
        } else if (this instanceof PointerSelectorValue) {
            ClassHolder classHolder = ((PointerSelectorValue) this).pointer;
            Number classHash = classHolder.cachedHash;
            if (classHash != null) {
                hash = classHash.intValue();
            } else {
                hash = ClassHolder.class.hashCode();
                classHolder.cachedHash = hash;
            }
            hash += 155;
        } else {
            // Any subtype beyond these six throws, so a new selector variant needs its own branch.
            if (!(this instanceof ShadowSelectorValue)) {
                throw new Errors.UnmatchedCaseException();
            }
            ValueHolder holder = ((ShadowSelectorValue) this).shadowSelector;
            // This method only writes caches and never clears them, so a holder changed after
            // hashing keeps its old hash.
            Number holderHash = (Integer) holder.cachedHash;
            if (holderHash != null) {
                hash = holderHash.intValue();
            } else {
                NodeChoice choice = (NodeChoice) holder.value;
                Number choiceHash = choice.cachedHash;
                if (choiceHash != null) {
                    hash = choiceHash.intValue();
                } else {
                    // Inside the choice the offsets are 31 and 62. For example, a node hash of 7
                    // under SecondNodeChoice gives 69 for the choice and holder, then 255 here.
                    if (choice instanceof FirstNodeChoice) {
                        NodeHolder nodeHolder = ((FirstNodeChoice) choice).node;
                        Number nodeHash = nodeHolder.cachedHash;
                        if (nodeHash != null) {
                            hash = nodeHash.intValue();
                        } else {
                            hash = nodeHolder.value.hashCode();
                            nodeHolder.cachedHash = hash;
                        }
                        hash += 31;
                    } else {
                        if (!(choice instanceof SecondNodeChoice)) {
                            throw new Errors.UnmatchedCaseException();
                        }
                        NodeHolder nodeHolder = ((SecondNodeChoice) choice).node;
                        Number nodeHash = nodeHolder.cachedHash;
                        if (nodeHash != null) {
                            hash = nodeHash.intValue();
                        } else {
                            hash = nodeHolder.value.hashCode();
                            nodeHolder.cachedHash = hash;
                        }
                        hash += 62;
                    }
                    choice.cachedHash = hash;
                }
                holder.cachedHash = hash;
            }
            hash += 186;
        }
        this.cachedHash = hash;
        return hash;
    }
}
