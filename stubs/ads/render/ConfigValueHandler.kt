// Stand-in for Firebase Remote Config's value lookup in its caches (not served by any registry).
package ads.render

import android.util.Log
import remoteconfig.RemoteConfig

object ConfigValueHandler {
    @JvmStatic
    fun getKeys(cache: RemoteConfig.Cache): Set<String> {
        val json = cache.getConfig()?.json ?: return emptySet()
        return json.keys().asSequence().toSet()
    }

    @JvmStatic
    fun getString(cache: RemoteConfig.Cache, key: String): String? {
        val json = cache.getConfig()?.json ?: return null
        return if (json.has(key)) json.optString(key) else null
    }

    @JvmStatic
    fun logMissing(key: String, type: String) {
        Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
    }
}
