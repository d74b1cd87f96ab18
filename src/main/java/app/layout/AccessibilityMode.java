/*
 * Fixed set of three accessibility modes; ordinal 0 is DEFAULT.
 */
package app.layout;

public enum AccessibilityMode {
    DEFAULT,
    MERGE,
    EXCLUDE
}
