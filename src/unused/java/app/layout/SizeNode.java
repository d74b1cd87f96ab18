/*
 * GroupNode variant holding a single final SizeSpec.
 */
package app.layout;

public final class SizeNode extends GroupNode {
    public final SizeSpec delegate;

    public SizeNode(SizeSpec delegate) {
        this.delegate = delegate;
    }
}
