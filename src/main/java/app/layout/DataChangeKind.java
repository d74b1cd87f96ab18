/*
 * Three kinds of change: data, state and visibility.
 */
package app.layout;

public enum DataChangeKind {
    DATA_CHANGE,
    STATE_CHANGE,
    VISIBILITY_CHANGE
}
