/*
 * Three fit constants that match ImageScaleMode's first three, without STRETCH.
 */
package app.layout;

public enum ImageFitMode {
    FILL,
    NO_SCALE,
    FIT
}
