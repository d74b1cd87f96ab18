/*
 * ContainerNode variant holding a single final PagerSpec.
 */
package app.layout;

public final class PagerNode extends ContainerNode {
    public final PagerSpec wrapped;

    public PagerNode(PagerSpec wrapped) {
        this.wrapped = wrapped;
    }
}
