/*
 * Single item variant: ItemValueBase sums its triple's three element hashes, plus 62.
 */
package app.layout;

public final class ListItemValue extends ItemValueBase {
    public final TripleHolder listItem;

    public ListItemValue(TripleHolder listItem) {
        this.listItem = listItem;
    }
}
