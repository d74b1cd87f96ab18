/*
 * Seven vertical alignment constants, BASELINE among them, plus three SPACE_ values.
 */
package app.layout;

public enum VerticalAlignment {
    TOP,
    CENTER,
    BOTTOM,
    BASELINE,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
