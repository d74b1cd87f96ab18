/*
 * Pairs each of the two consent choices with the fixed string that getValue returns.
 */
package app.consent;

public enum ConsentOption {

    OPT_IN("opted_in"),
    OPT_OUT("opted_out");

    private final String value;

    ConsentOption(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
