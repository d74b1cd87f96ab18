/*
 * Group item variant: ItemValueBase hashes its child items recursively, plus 31.
 */
package app.layout;

public final class ListItemGroupValue extends ItemValueBase {
    public final GroupHolder itemGroup;

    public ListItemGroupValue(GroupHolder itemGroup) {
        this.itemGroup = itemGroup;
    }
}
