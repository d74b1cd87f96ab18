/*
 * Wraps a TransitionSpec as a TransitionValueBase variant, a sibling of PathValue.
 */
package app.layout;

public final class TransitionRefValue extends TransitionValueBase {
    public final TransitionSpec transition;

    public TransitionRefValue(TransitionSpec transition) {
        this.transition = transition;
    }
}
