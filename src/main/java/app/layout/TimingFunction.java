/*
 * Six timing constants: LINEAR, four ease variants, and SPRING declared last.
 */
package app.layout;

public enum TimingFunction {
    LINEAR,
    EASE,
    EASE_IN,
    EASE_OUT,
    EASE_IN_OUT,
    SPRING
}
