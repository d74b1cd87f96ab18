// Stand-in for Firebase Remote Config (not served by any registry): serves the defaults it is given, fetches nothing, reaches no network.
package remoteconfig

import ads.render.ConfigBundle
import ads.render.ConfigValueHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RemoteConfig private constructor() {
    class Cache {
        @Volatile
        private var config: ConfigBundle? = null

        fun getConfig(): ConfigBundle? = config

        /** Stores the bundle; the task holds it. */
        fun put(bundle: ConfigBundle): Task<Any?> {
            config = bundle
            return Tasks.forResult(bundle)
        }
    }

    class Handler(val activeCache: Cache, val defaultsCache: Cache) {
        /** No listeners exist. */
        fun notifyListeners(key: String, config: ConfigBundle?) {}
    }

    val activeCache = Cache()
    val defaultsCache = Cache()
    val handler = Handler(activeCache, defaultsCache)

    fun getString(key: String): String =
        ConfigValueHandler.getString(activeCache, key) ?: ConfigValueHandler.getString(defaultsCache, key) ?: ""

    /** No server: completes at once, successfully, with nothing fetched. */
    fun fetch(): Task<Any?> = Tasks.forResult(null)

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun getInstance(): RemoteConfig = instance
    }
}
