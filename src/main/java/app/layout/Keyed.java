/*
 * Contract for any object that can report a String key.
 */
package app.layout;

public interface Keyed {
    String key();
}
