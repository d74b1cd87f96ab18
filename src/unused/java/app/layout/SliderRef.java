/*
 * Wraps a SliderSpec as an IdentifiedNode variant, beside ProgressRef.
 */
package app.layout;

public final class SliderRef extends IdentifiedNode {
    public final SliderSpec slider;

    public SliderRef(SliderSpec slider) {
        this.slider = slider;
    }
}
