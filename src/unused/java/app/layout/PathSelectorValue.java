/*
 * Wraps a PathSelectorSpec as a LayoutBase variant, alongside the grid, list and table variants.
 */
package app.layout;

public final class PathSelectorValue extends LayoutBase {
    public final PathSelectorSpec pathSelector;

    public PathSelectorValue(PathSelectorSpec pathSelector) {
        this.pathSelector = pathSelector;
    }
}
