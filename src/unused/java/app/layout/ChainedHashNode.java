/*
 * HashedNode variant holding a ChainData, hashed through its contentHash() plus 496.
 */
package app.layout;

public final class ChainedHashNode extends HashedNode {
    public final ChainData wrapped;

    public ChainedHashNode(ChainData wrapped) {
        this.wrapped = wrapped;
    }
}
