/*
 * Eight horizontal alignment constants, three of them SPACE_ distribution values.
 */
package app.layout;

public enum HorizontalAlignment {
    LEFT,
    CENTER,
    RIGHT,
    START,
    END,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
