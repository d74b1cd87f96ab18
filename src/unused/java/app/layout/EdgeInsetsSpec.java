/*
 * Holds five Dimension values, top, start, center, end and bottom, plus a hashCache.
 * BoxLayout.computeHash fills that cache with the sum of the five hashCodes, counting nulls as
 * zero.
 */
package app.layout;

import schema.Node;
import units.Dimension;

public final class EdgeInsetsSpec implements Node {
    public Integer hashCache;
    public final Dimension topSpec;
    public final Dimension startSpec;
    public final Dimension centerSpec;
    public final Dimension endSpec;
    public final Dimension bottomSpec;

    public EdgeInsetsSpec(Dimension topSpec, Dimension startSpec, Dimension centerSpec, Dimension endSpec, Dimension bottomSpec) {
        this.topSpec = topSpec;
        this.startSpec = startSpec;
        this.centerSpec = centerSpec;
        this.endSpec = endSpec;
        this.bottomSpec = bottomSpec;
    }
}
