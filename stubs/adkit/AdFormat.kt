// Stand-in for the ads mediation SDK's ad formats (not served by any registry).
package adkit

enum class AdFormat(private val bit: Int) {
    Banner(1), Interstitial(2), Rewarded(4);

    fun flag(): Int = bit
}
