/*
 * Three visibility states, where GONE is a constant distinct from INVISIBLE.
 */
package app.layout;

public enum Visibility {
    VISIBLE,
    INVISIBLE,
    GONE
}
