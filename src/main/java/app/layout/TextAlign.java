/*
 * Five alignments: LEFT, CENTER and RIGHT, plus direction-relative START and END.
 */
package app.layout;

public enum TextAlign {
    LEFT,
    CENTER,
    RIGHT,
    START,
    END
}
