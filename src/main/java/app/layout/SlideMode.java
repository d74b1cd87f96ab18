/*
 * Three constants, SLIDE, FADE and NONE, in that ordinal order.
 */
package app.layout;

public enum SlideMode {
    SLIDE,
    FADE,
    NONE
}
