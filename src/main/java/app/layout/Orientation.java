/*
 * Two layout orientations, horizontal and vertical, as enum constants.
 */
package app.layout;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
