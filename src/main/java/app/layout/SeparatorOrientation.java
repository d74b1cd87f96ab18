/*
 * Two constants with VERTICAL at ordinal 0, the reverse of Orientation2.
 */
package app.layout;

public enum SeparatorOrientation {
    VERTICAL,
    HORIZONTAL
}
