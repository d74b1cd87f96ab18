/*
 * HashNode variant whose hash sums a HashList's node hashes, then adds 31.
 */
package app.layout;

public final class ListHashNode extends HashNode {
    public final HashList wrapped;

    public ListHashNode(HashList wrapped) {
        this.wrapped = wrapped;
    }
}
