/*
 * Wraps a GridSpec as one of the LayoutBase variants.
 */
package app.layout;

public final class GridValue extends LayoutBase {
    public final GridSpec grid;

    public GridValue(GridSpec grid) {
        this.grid = grid;
    }
}
