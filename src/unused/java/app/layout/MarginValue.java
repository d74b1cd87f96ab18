/*
 * Wraps a MarginSpec in a final field under HashedNode.
 */
package app.layout;

public final class MarginValue extends HashedNode {
    public final MarginSpec margin;

    public MarginValue(MarginSpec margin) {
        this.margin = margin;
    }
}
