/*
 * IdentifiedNode variant whose resolveKey() returns the wrapped GroupSpec as its Keyed.
 */
package app.layout;

public final class IdentifiedGroupNode extends IdentifiedNode {
    public final GroupSpec wrapped;

    public IdentifiedGroupNode(GroupSpec wrapped) {
        this.wrapped = wrapped;
    }
}
