package adsize

class AdSize(val width: Int, val height: Int, val type: Int) {
    /**
     * Get pixel height of ad size.
     * Implementation has same result like DisplayMetrics.density * height + 0.5f
     */
    fun toPixelHeight(context: android.content.Context): Int {
        val metrics = context.resources.displayMetrics
        // Adding 0.5 before toInt() rounds to the nearest pixel, e.g. 50 dp at density 2.625 is
        // 131.25 + 0.5 = 131.75, giving 131.
        return (height * metrics.density + 0.5f).toInt()
    }

    fun toPixelWidth(context: android.content.Context): Int {
        val metrics = context.resources.displayMetrics
        return (width * metrics.density + 0.5f).toInt()
    }

    /**
     * Compare width and height
     */
    override fun equals(other: Any?): Boolean {
        // type is ignored, so sizes with equal width and height but different type are equal.
        return (other is AdSize
                && other.width == width
                && other.height == height)
    }

    override fun hashCode(): Int {
        // Uses only width and height, matching equals; banner hashes to 320 * 31 + 50 = 9970.
        return width * 31 + height
    }

    /**
     * Return format as "(width, height)".
     */
    override fun toString(): String {
        return "($width, $height)"
    }

    companion object {
        /**
         * Mobile Banner 320x50
         */
        @JvmField
        val banner = AdSize(320, 50, 0)

        /**
         * Leader Board Banner 728x90
         */
        @JvmField
        val leaderboard = AdSize(728, 90, 0)

        /**
         * Medium rectangle banner 300x250
         */
        @JvmField
        val mediumRectangle = AdSize(300, 250, 0)
    }

    /**
     * Tries sizes from largest area down and returns the first that fits inside this size, e.g.
     * 400x100 gives banner; null when smaller than 320x50.
     */
    fun findFit(): AdSize? {
        val sizes = arrayOf(mediumRectangle, leaderboard, banner)
        for (size in sizes) {
            if (width >= size.width && height >= size.height) {
                return size
            }
        }
        return null
    }

    fun isAdaptive(): Boolean {
        return this.type == 2;
    }
}
