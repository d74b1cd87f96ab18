// Stand-in for Firebase Remote Config's value (not served by any registry); source 0 static, 1 default, 2 remote.
package ads.render

class ConfigValue(val value: String, val source: Int)
