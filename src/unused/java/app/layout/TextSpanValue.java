/*
 * Wraps a NodeHolder, which ValueBase hashes as its value's hashCode plus 31.
 */
package app.layout;

public final class TextSpanValue extends ValueBase {
    public final NodeHolder textSpan;

    public TextSpanValue(NodeHolder textSpan) {
        this.textSpan = textSpan;
    }
}
