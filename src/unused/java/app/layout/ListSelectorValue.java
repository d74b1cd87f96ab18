/*
 * Wraps a GroupHolder, which SelectorValueBase hashes with an offset of 93.
 */
package app.layout;

public final class ListSelectorValue extends SelectorValueBase {
    public final GroupHolder listSelector;

    public ListSelectorValue(GroupHolder listSelector) {
        this.listSelector = listSelector;
    }
}
