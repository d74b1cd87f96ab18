/*
 * Wraps a FilterSpec in a final field under HashedNode.
 */
package app.layout;

public final class FilterValue extends HashedNode {
    public final FilterSpec filter;

    public FilterValue(FilterSpec filter) {
        this.filter = filter;
    }
}
