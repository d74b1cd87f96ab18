/*
 * Three scroll constants, SCALE, WORM and SLIDER, in ordinal order.
 */
package app.layout;

public enum ScrollMode2 {
    SCALE,
    WORM,
    SLIDER
}
