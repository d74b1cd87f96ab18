/*
 * Seven input kinds, from single- and multi-line text to password.
 */
package app.layout;

public enum InputType {
    SINGLE_LINE_TEXT,
    MULTI_LINE_TEXT,
    PHONE,
    NUMBER,
    EMAIL,
    URI,
    PASSWORD
}
