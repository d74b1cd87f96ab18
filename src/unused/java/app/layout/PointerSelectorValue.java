/*
 * Wraps a ClassHolder; its selector hash ignores the payload and adds 155.
 */
package app.layout;

public final class PointerSelectorValue extends SelectorValueBase {
    public final ClassHolder pointer;

    public PointerSelectorValue(ClassHolder pointer) {
        this.pointer = pointer;
    }
}
