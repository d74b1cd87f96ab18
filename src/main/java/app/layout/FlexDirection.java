/*
 * Three direction constants, VERTICAL, HORIZONTAL and OVERLAP, in ordinal order.
 */
package app.layout;

public enum FlexDirection {
    VERTICAL,
    HORIZONTAL,
    OVERLAP
}
