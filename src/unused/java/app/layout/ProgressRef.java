/*
 * Wraps a ProgressSpec as an IdentifiedNode variant, beside SliderRef.
 */
package app.layout;

public final class ProgressRef extends IdentifiedNode {
    public final ProgressSpec progress;

    public ProgressRef(ProgressSpec progress) {
        this.progress = progress;
    }
}
