/*
 * Two constants, with NO_WRAP at ordinal 0 and WRAP at 1.
 */
package app.layout;

public enum WrapMode {
    NO_WRAP,
    WRAP
}
