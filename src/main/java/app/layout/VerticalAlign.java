/*
 * Four vertical alignments: TOP, CENTER, BOTTOM and text BASELINE.
 */
package app.layout;

public enum VerticalAlign {
    TOP,
    CENTER,
    BOTTOM,
    BASELINE
}
