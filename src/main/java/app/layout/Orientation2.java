/*
 * Two orientation constants with HORIZONTAL at ordinal 0, unlike SeparatorOrientation.
 */
package app.layout;

public enum Orientation2 {
    HORIZONTAL,
    VERTICAL
}
