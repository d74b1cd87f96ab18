/*
 * Four font weight constants, LIGHT declared first and BOLD last.
 */
package app.layout;

public enum FontWeight {
    LIGHT,
    MEDIUM,
    REGULAR,
    BOLD
}
