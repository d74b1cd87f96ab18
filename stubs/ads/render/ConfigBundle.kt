// Stand-in for Firebase Remote Config's container of config values (not served by any registry).
package ads.render

import org.json.JSONException
import org.json.JSONObject

class ConfigBundle private constructor(val json: JSONObject) {
    class Builder {
        var json: JSONObject = JSONObject()

        @Throws(JSONException::class)
        fun build(): ConfigBundle = ConfigBundle(JSONObject(json.toString()))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
