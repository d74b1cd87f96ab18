/*
 * Wraps a HashHolder, whose three parts SelectorValueBase hashes and then adds 31.
 */
package app.layout;

public final class SelectorHashValue extends SelectorValueBase {
    public final HashHolder selector;

    public SelectorHashValue(HashHolder selector) {
        this.selector = selector;
    }
}
