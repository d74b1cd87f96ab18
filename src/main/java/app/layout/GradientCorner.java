/*
 * Four constants pairing nearest or farthest with a corner or side.
 */
package app.layout;

public enum GradientCorner {
    NEAREST_CORNER,
    FARTHEST_CORNER,
    NEAREST_SIDE,
    FARTHEST_SIDE
}
