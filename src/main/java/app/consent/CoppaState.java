/*
 * Maps three states to a Boolean: true, false, or null for COPPA_NOTSET, so callers of getValue
 * must handle a null result.
 */
package app.consent;

public enum CoppaState {
    COPPA_ENABLED(true),
    COPPA_DISABLED(false),
    COPPA_NOTSET(null);

    private final Boolean value;

    CoppaState(Boolean value) {
        this.value = value;
    }

    public final Boolean getValue() {
        return this.value;
    }
}
