/*
 * When a task completes, this either hands an intent on for the payment type or, for any other
 * type, reads a JSON array from the config store under "linking_onboard". From that array it picks
 * one onboarding item at random, weighted by each item's weight. The item's feature keys and its
 * image are preloaded for the activity, with an OnboardLauncher for the chosen item passed along.
 * A JSON parse failure is caught, and nothing is preloaded.
 */
package billing

import android.app.Activity
import android.content.Intent
import android.util.Log
import config.ConfigStore
import launch.OnboardLauncher
import loader.ResourcePreloader
import app.request.OnboardingItem
import app.billing.BillingInitAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Random
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException

// Moved from src/main/java/billing/ConfigCompleteListener.kt: members no app code reaches, which do not compile here.
class ConfigCompleteListener {
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            TYPE_PAYMENT -> (target as IntentProcessor).process(extra as Intent)
            else -> {
                extra as Activity
                target as ConfigStore
                val json = target.getString("linking_onboard")
                try {
                    val random = Random()
                    // Entries keyed by cumulative weight for a weighted random pick
                    val map = TreeMap<Double, OnboardingItem>()
                    val array = JSONArray(json)
                    var sum = 0.0
                    for (i in 0 until array.length()) {
                        // Entries that fail to parse are skipped. Entries with a weight of zero or
                        // less add nothing to the sum and can never be chosen.
                        val item = OnboardingItem.fromJson(array.getJSONObject(i)) ?: continue
                        val weight = item.weight.toDouble()
                        if (weight <= 0.0) continue
                        sum += weight
                        // For example, weights 1 and 3 give keys 1.0 and 4.0 with a sum of 4.0.
                        map[sum] = item
                    }
                    // If no entry has a positive weight, the map is empty and nothing is
                    // preloaded.
                    if (map.size != 0) {
                        // The random point lies in [0, sum), and higherEntry returns the first key
                        // strictly above it. With keys 1.0 and 4.0, a point of 0.5 picks the first
                        // item and 2.5 picks the second, so their chances are 1/4 and 3/4.
                        val entry = map.higherEntry(random.nextDouble() * sum)
                        val selected: OnboardingItem = entry!!.value
                        val temp = ArrayList<String>()
                        for (j in selected.features) {
                            // Only the first element of each feature pair is preloaded. The image
                            // is appended last.
                            temp.add(j.first)
                        }
                        temp.add(selected.image)
                        ResourcePreloader.preload(extra, temp, OnboardLauncher(selected, extra))
                    }
                } catch (ex: JSONException) {
                }
            }
        }
    }
}
