/*
 * Four scale constants: the ImageFitMode set, plus STRETCH declared last.
 */
package app.layout;

public enum ImageScaleMode {
    FILL,
    NO_SCALE,
    FIT,
    STRETCH
}
