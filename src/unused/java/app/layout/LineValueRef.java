/*
 * Wraps a LineSpec as a TextLineBase variant, beside WordValueRef.
 */
package app.layout;

public final class LineValueRef extends TextLineBase {
    public final LineSpec line;

    public LineValueRef(LineSpec line) {
        this.line = line;
    }
}
