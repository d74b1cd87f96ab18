/*
 * Three text alignment constants: START, CENTER and END.
 */
package app.layout;

public enum TextAlignment {
    START,
    CENTER,
    END
}
