/*
 * Wraps a NodeHolder beside a cachedHash field that starts out null.
 */
package app.layout;

public final class HashedBoxValue implements Model.Hashable {
    public final NodeHolder boxRef;
    public Integer cachedHash;

    public HashedBoxValue(NodeHolder boxRef) {
        this.boxRef = boxRef;
    }
}
