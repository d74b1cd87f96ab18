/*
 * Wraps a PathSpec as a TransitionValueBase variant, beside TransitionRefValue.
 */
package app.layout;

public final class PathValue extends TransitionValueBase {
    public final PathSpec path;

    public PathValue(PathSpec path) {
        this.path = path;
    }
}
