/*
 * Four change filters, from NONE up to ANY_CHANGE.
 */
package app.layout;

public enum ChangeFilter {
    NONE,
    DATA_CHANGE,
    STATE_CHANGE,
    ANY_CHANGE
}
