/*
 * Holds a numeric amount and its unit string; the constructor takes the unit first.
 */
package app.layout;

public final class SizeValue implements Model.Hashable {
    public final double amount;
    public final String unit;

    public SizeValue(String unit, double amount) {
        this.unit = unit;
        this.amount = amount;
    }
}
