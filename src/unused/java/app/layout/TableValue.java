/*
 * Wraps a TableSpec as one of the LayoutBase variants.
 */
package app.layout;

public final class TableValue extends LayoutBase {
    public final TableSpec table;

    public TableValue(TableSpec table) {
        this.table = table;
    }
}
