/*
 * Computes and caches an order-independent hash for a box layout by adding up the hashes of its
 * children, layout params, padding, margins and decorations. Padding is hashed inline from its
 * five Dimension sides, and that value is also stored in the padding's own hashCache, so the
 * EdgeInsetsSpec is updated as a side effect.
 */
package app.layout;

import java.util.List;

import schema.Node;

public final class BoxLayout implements Node {
    public Integer hashCache;
    public final List children;
    public final LayoutParamsSpec layoutParams;
    public final EdgeInsetsSpec padding;
    public final List margins;
    public final List decorations;

    public BoxLayout(List children, LayoutParamsSpec layoutParams, EdgeInsetsSpec padding, List margins, List decorations) {
        this.children = children;
        this.layoutParams = layoutParams;
        this.padding = padding;
        this.margins = margins;
        this.decorations = decorations;
    }

    /**
     * Null lists and null fields add 0; list elements must be LayoutChild or Attribute, or the
     * loop throws ClassCastException. Example: children hashing 5 and 7, layoutParams 10 and
     * everything else null give 22, which stays cached.
     */
    public final int computeHash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        int sum = 0;
        int h = 0;
        List list = this.children;
        if (list != null) {
            for (LayoutChild child : (List<LayoutChild>) list) {
                sum += child.computeHash();
            }
        }
        int sum2 = sum + (this.layoutParams != null ? this.layoutParams.computeHash() : 0);
        EdgeInsetsSpec edgeInsetsSpec = this.padding;
        if (edgeInsetsSpec != null) {
            Number edgeInsetsHashCache = edgeInsetsSpec.hashCache;
            if (edgeInsetsHashCache != null) {
                h = edgeInsetsHashCache.intValue();
            } else {
                h = ((((0 + (edgeInsetsSpec.topSpec != null ? edgeInsetsSpec.topSpec.hashCode() : 0)) + (edgeInsetsSpec.startSpec != null ? edgeInsetsSpec.startSpec.hashCode() : 0)) + (edgeInsetsSpec.centerSpec != null ? edgeInsetsSpec.centerSpec.hashCode() : 0)) + (edgeInsetsSpec.endSpec != null ? edgeInsetsSpec.endSpec.hashCode() : 0)) + (edgeInsetsSpec.bottomSpec != null ? edgeInsetsSpec.bottomSpec.hashCode() : 0);
                edgeInsetsSpec.hashCache = h;
            }
        }
        int sum3 = sum2 + h;
        List list2 = this.margins;
        if (list2 != null) {
            for (Attribute margin : (List<Attribute>) list2) {
                sum3 += margin.computeHash();
            }
        }
        List list3 = this.decorations;
        if (list3 != null) {
            for (Attribute decoration : (List<Attribute>) list3) {
                sum3 += decoration.computeHash();
            }
        }
        // Once stored, this value is returned on every later call, so it reflects the lists'
        // contents at the first call.
        this.hashCache = sum3;
        return sum3;
    }
}
