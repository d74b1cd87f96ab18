/*
 * Computes a cached hash for four node variants picked by instanceof: ListHashNode,
 * NestedHashNode, RecordHashNode and ShapeHashNode. The list, record and shape branches also store
 * the intermediate hash on the wrapped value's own hashCache. Each branch then adds a per-variant
 * offset of 31, 62, 93 or 124 and caches the total on the node. Any other subclass throws
 * UnknownVariantException.
 */
package app.layout;

import java.util.List;

import errors.UnknownVariantException;
import schema.Node;

public abstract class HashNode implements Node {
    public Integer hashCache;

    public final int computeHash() {
        int base;
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        HashNode hashNode = this;
        int result = 0;
        if (hashNode instanceof ListHashNode) {
            HashList list = ((ListHashNode) hashNode).wrapped;
            Number listHashCache = (Integer) list.hashCache;
            if (listHashCache != null) {
                base = listHashCache.intValue();
            } else {
                Number classHash = list.classHashCache;
                if (classHash != null) {
                    base = classHash.intValue();
                } else {
                    // The class hash is cached separately in classHashCache and seeds the sum.
                    // Example: class hash C with nodes hashing 4 and 6 yields C + 10, and the node
                    // returns C + 41.
                    base = HashList.class.hashCode();
                    list.classHashCache = base;
                }
                int sum = base;
                for (HashNode node : (List<HashNode>) list.nodes) {
                    sum += node.computeHash();
                }
                list.hashCache = sum;
                base = sum;
            }
            result = base + 31;
        } else if (hashNode instanceof NestedHashNode) {
            result = ((NestedHashNode) hashNode).wrapped.computeHash() + 62;
        } else if (hashNode instanceof RecordHashNode) {
            RecordSpec record = ((RecordHashNode) hashNode).wrapped;
            Number recordHashCache = record.hashCache;
            if (recordHashCache != null) {
                result = recordHashCache.intValue();
            } else {
                // All six record fields are dereferenced, so any null field throws
                // NullPointerException.
                int sum = record.id.hashCode();
                result = sum + record.name.hashCode() + record.type.hashCode() + record.value.hashCode() + record.format.hashCode() + record.label.hashCode();
                record.hashCache = result;
            }
            result += 93;
        } else if (hashNode instanceof ShapeHashNode) {
            ShapeSpec shape = ((ShapeHashNode) hashNode).wrapped;
            Number shapeHashCache = shape.hashCache;
            if (shapeHashCache != null) {
                result = shapeHashCache.intValue();
            } else {
                Outline outline = shape.outline;
                // Only outline may be null here; fill, stroke, strokeWidth and cornerRadius must
                // be set.
                int sum = outline != null ? outline.computeHash() : 0;
                result = sum + shape.fill.hashCode() + shape.stroke.hashCode() + shape.strokeWidth.hashCode() + shape.cornerRadius.hashCode();
                shape.hashCache = result;
            }
            result += 124;
        } else {
            throw new UnknownVariantException();
        }
        this.hashCache = result;
        return result;
    }
}
