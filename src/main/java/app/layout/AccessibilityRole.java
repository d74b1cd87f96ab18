/*
 * Ten accessibility role constants, running from NONE through AUTO.
 */
package app.layout;

public enum AccessibilityRole {
    NONE,
    BUTTON,
    IMAGE,
    TEXT,
    EDIT_TEXT,
    HEADER,
    TAB_BAR,
    LIST,
    SELECT,
    AUTO
}
