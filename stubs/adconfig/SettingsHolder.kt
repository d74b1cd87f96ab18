// Stand-in for the ads mediation SDK's global settings (not served by any registry): plain values, no network.
package adconfig

class AdsSettings {
    /** Interstitial interval, seconds. */
    var c: Int = 0
    /** Flags; bit 2 locks the interval. */
    var g: Int = 0
}

object SettingsHolder {
    @JvmField
    val settings = AdsSettings()
}
