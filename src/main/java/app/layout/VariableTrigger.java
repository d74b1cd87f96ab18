/*
 * Two triggers, ON_CONDITION and ON_VARIABLE, as enum constants.
 */
package app.layout;

public enum VariableTrigger {
    ON_CONDITION,
    ON_VARIABLE
}
