/*
 * HashNode variant hashing a RecordSpec's six fields, then adding 93.
 */
package app.layout;

public final class RecordHashNode extends HashNode {
    public final RecordSpec wrapped;

    public RecordHashNode(RecordSpec wrapped) {
        this.wrapped = wrapped;
    }
}
