/*
 * Holds four Dimension sides and hashes them by plain addition, caching the result in hashCache.
 * It also exposes four shared Level constants built from 1 to 4.
 */
package app.layout;

import schema.Node;
import units.Dimension;

public final class EdgeSet implements Node {
    public static final Level LEVEL_HIGH = new Level(3);
    public static final Level LEVEL_LOW = new Level(1);
    public static final Level LEVEL_MAX = new Level(4);
    public static final Level LEVEL_MEDIUM = new Level(2);
    public final Dimension bottomSide;
    public final Dimension endSide;
    public Integer hashCache;
    public final Dimension startSide;
    public final Dimension topSide;

    public EdgeSet(Dimension topSide, Dimension startSide, Dimension endSide, Dimension bottomSide) {
        this.topSide = topSide;
        this.startSide = startSide;
        this.endSide = endSide;
        this.bottomSide = bottomSide;
    }

    public final int computeHash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        // Null sides count as 0 and order is ignored, so swapping topSide and bottomSide gives the
        // same hash. With all sides null the result is 0, which is still cached.
        int result = ((0 + (this.topSide != null ? this.topSide.hashCode() : 0)) + (this.startSide != null ? this.startSide.hashCode() : 0)) + (this.endSide != null ? this.endSide.hashCode() : 0) + (this.bottomSide != null ? this.bottomSide.hashCode() : 0);
        this.hashCache = result;
        return result;
    }
}
