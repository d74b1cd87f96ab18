/*
 * Six transition kinds, from FADE through to NO_ANIMATION, declared last.
 */
package app.layout;

public enum TransitionKind {
    FADE,
    TRANSLATE,
    SCALE,
    NATIVE,
    SET,
    NO_ANIMATION
}
