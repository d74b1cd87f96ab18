/*
 * Nine anchor positions: four sides, four corners, and CENTER last.
 */
package app.layout;

public enum Anchor {
    LEFT,
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    RIGHT,
    BOTTOM_RIGHT,
    BOTTOM,
    BOTTOM_LEFT,
    CENTER
}
