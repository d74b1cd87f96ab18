/*
 * Wraps a ListSpec as one of the LayoutBase variants.
 */
package app.layout;

public final class ListValue extends LayoutBase {
    public final ListSpec list;

    public ListValue(ListSpec list) {
        this.list = list;
    }
}
