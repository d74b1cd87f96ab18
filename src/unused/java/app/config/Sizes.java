/*
 * Two shared SizeSpec constants, built from 17 and 18, which Dimensions reuses.
 */
package app.config;

import layout.SizeSpec;

public final class Sizes {
    public static final SizeSpec sizeSmall = new SizeSpec(17);
    public static final SizeSpec sizeLarge = new SizeSpec(18);
}
