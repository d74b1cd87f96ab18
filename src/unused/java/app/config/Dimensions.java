/*
 * Maps four size slots to shared Sizes instances: three to sizeLarge and the fourth to sizeSmall.
 */
package app.config;

import layout.SizeSpec;

public final class Dimensions {
    public final SizeSpec primary;
    public final SizeSpec secondary;
    public final SizeSpec tertiary;
    public final SizeSpec quaternary;

    public Dimensions() {
        final SizeSpec large = Sizes.sizeLarge;
        final SizeSpec small = Sizes.sizeSmall;
        this.primary = large;
        // Each line reads the final field assigned just before it, so this order must stay.
        this.secondary = primary;
        this.tertiary = secondary;
        this.quaternary = small;
    }
}
