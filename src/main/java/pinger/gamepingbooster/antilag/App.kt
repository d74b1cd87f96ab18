/*
 * Sets up the application process at startup: in the main process it starts and binds the DNS
 * service, wires the billing holders, merges remote-config defaults with theme-supplied
 * subscription values, writes them back to the defaults cache, then builds the ad SDK manager and
 * publishes it through ActivityHelper. State passes between steps and to later code through static
 * holders (BillingHolder, Prefs, CASHandler, SettingsHolder, ActivityHelper) and the companion
 * fields. The order matters in places: CASHandler.app must be set before m_2.a derives the SDK
 * context from it, and the theme style is applied before the theme attributes are resolved.
 */
package pinger.gamepingbooster.antilag

import adconfig.SettingsHolder
import adkit.AdFormat
import adkit.AdsManager
import adkit.FlowOptions
import adkit.InactiveManager
import ads.render.ConfigBundle
import ads.render.ConfigValue
import ads.render.ConfigValueHandler
import app.ads.ActivityHelper
import app.ads.AdsInitListener
import app.ads.BoundServiceConnection
import app.ads.CASHandler
import app.mediation.DispatchHolder
import billing.BillingListener
import billing.TaskCompletionListener
import com.velvovik.internal.services.m_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.util.Log
import android.util.TypedValue
import executors.ImmediateExecutor
import java.lang.reflect.Method
import java.util.HashMap
import java.util.HashSet
import logging.ErrorLogger
import org.json.JSONException
import org.json.JSONObject
import pinger.gamepingbooster.antilag.DNS.DNSService
import prefs.Prefs
import remoteconfig.RemoteConfig
import store.BillingHolder

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // instance and notificationManager are assigned before the process check, so they are set
        // in every process, while the rest of onCreate runs only in the main one.
        instance = this
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

        if (!isMainProcessCheck()) return
        // Both calls share one try, so either exception also skips the bind and startup continues
        // without the service; the bind uses BIND_AUTO_CREATE so it can create the service itself.
        try {
            startForegroundService(Intent(this, DNSService::class.java))
            bindService(Intent(
                this,
                DNSService::class.java
            ),
                BoundServiceConnection(), BIND_AUTO_CREATE
            )
        } catch (_: SecurityException) {
        } catch (_: IllegalStateException) {
            // A process started in the background may not start a foreground service.
        }

        Log.d("MYTAG (Billing)", "Initialization of billing...")
        BillingHolder.context = this
        BillingHolder.listener = BillingListener(7)
        val appContext = applicationContext
        // Applies a style resource on top of the current theme without forcing existing values;
        // the sub_premium and sub_trial lookups below read from this modified theme.
        appContext.theme.applyStyle(2132083326, false)
        Prefs.preferences = appContext.getSharedPreferences("billing", MODE_PRIVATE)

        val config = RemoteConfig.getInstance()
        val defaults: MutableMap<String, Any> = HashMap()

        val handler = RemoteConfig.getInstance().handler
        val activeCache = handler.activeCache
        val defaultsCache = handler.defaultsCache

        // Union of keys from both caches, so a key present in either one is resolved exactly once
        // in the loop below.
        val keys: MutableSet<String> = HashSet()

        keys.addAll(ConfigValueHandler.getKeys(activeCache))
        keys.addAll(ConfigValueHandler.getKeys(defaultsCache))

        val remoteConfigValues: MutableMap<String, ConfigValue> = HashMap()

        // Each key takes the first source holding a value: the active cache gives source 2, the
        // defaults cache source 1, and a key in neither gets an empty value with source 0, e.g.
        // active "a" and default "b" yields ("a", 2).
        for (key in keys) {
            val activeValue = ConfigValueHandler.getString(activeCache, key)
            if (activeValue != null) {
                // Listeners are notified only for keys whose value comes from the active cache.
                handler.notifyListeners(key, activeCache.getConfig())
                remoteConfigValues[key] = ConfigValue(activeValue, 2)
            } else {
                val defaultValue = ConfigValueHandler.getString(defaultsCache, key)
                if (defaultValue != null) {
                    remoteConfigValues[key] = ConfigValue(defaultValue, 1)
                } else {
                    ConfigValueHandler.logMissing(key, "FirebaseRemoteConfigValue")
                    remoteConfigValues[key] = ConfigValue("", 0)
                }
            }
        }

        // Only values coming from the defaults are carried over
        for (entry in remoteConfigValues.entries) {

            val key: String = entry.key

            val remoteConfigValue: ConfigValue = entry.value
            // A key overridden by an active value is skipped here, so ("a", 2) is dropped while
            // ("b", 1) is copied.
            if (remoteConfigValue.source != 1) {
                continue
            }

            defaults.put(key, remoteConfigValue.value)

        }


        val valueI: TypedValue = TypedValue()
        val valueII: TypedValue = TypedValue()

        // If an attribute does not resolve, the fresh TypedValue keeps its null type,
        // coerceToString returns null and the entry below becomes an empty string.
        appContext.theme.resolveAttribute(R.attr.sub_premium, valueI, true)
        appContext.theme.resolveAttribute(R.attr.sub_trial, valueII, true)

        val sub_trial = valueII.coerceToString() ?: ""
        // Written after the copy loop, so these theme values replace any defaults-cache entries
        // under the same keys.
        defaults["sub_trial"] = sub_trial

        val sub_premium = valueI.coerceToString() ?: ""
        defaults["sub_premium"] = sub_premium

        val defaultsStrings: MutableMap<String, String> = HashMap()

        // Byte arrays are decoded with the platform default charset and every other value goes
        // through toString, giving JSONObject a map of plain strings.
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                defaultsStrings[key] = String(value)
            } else {
                defaultsStrings[key] = value.toString()
            }
        }

        // If the JSON cannot be built, a task already completed with null is used instead, so the
        // completion listener below is attached in both cases.
        val remoteTask: Task<Any?> = try {
            val bundleBuilder = ConfigBundle.newBuilder()

            bundleBuilder.json = JSONObject(defaultsStrings)

            val bundle: ConfigBundle = bundleBuilder.build()
            config.defaultsCache.put(bundle).onSuccessTask(ImmediateExecutor.INSTANCE, DispatchHolder(19))
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Any?>(null)
        }

        // Runs once the put finishes, or at once for the already completed task.
        remoteTask.addOnCompleteListener(TaskCompletionListener(config, 3))

        CASHandler.app = this

        val settings = SettingsHolder.settings
        // Bit 2 of settings.g decides whether settings.c is kept; when the bit is clear it is set
        // to 120, e.g. g = 3 keeps c while g = 1 sets it to 120.
        val intervalLocked = (settings.g and 2) == 2
        if (!intervalLocked) {
            settings.c = 120
        }
        if (m_2.m) {
            Prefs.log(Log.DEBUG, "AdsSettings", "Interstitial interval = " + settings.c + " (remote lock " + intervalLocked + ")")
        }
        if (m_2.m) {
            Prefs.log(Log.DEBUG, "AdsSettings", "Tagged Audience = NOT Children")
        }
        m_2.e.c = 2

        val builder = com.velvovik.internal.impl.h_2()
        builder.c = "YOUR_CAS_ID"
        val formats = arrayOf(AdFormat.Banner, AdFormat.Interstitial, AdFormat.Rewarded)
        builder.d = 0
        // builder.d starts at 0 and collects each format's flag by bitwise OR, so it ends with the
        // bits of all three formats.
        for (format in formats) {
            builder.d = format.flag() or builder.d
        }
        builder.f = FlowOptions()
        builder.b = AdsInitListener()

        val sdkContext = m_2.a(CASHandler.app)
        val context = sdkContext.l()
        // Defaults to true, so if the lookup throws or finds no entry for this pid, setup
        // continues as the main process.
        var isMainProcess = true
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcesses = activityManager?.runningAppProcesses
            if (runningAppProcesses != null) {
                val myPid = Process.myPid()
                val info = runningAppProcesses.firstOrNull { it.pid == myPid }
                if (info != null) {
                    isMainProcess = context.applicationInfo.processName == info.processName
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logError(e, "Check main process error:: ", e)
        }

        val manager: AdsManager
        // In a secondary process no SDK manager is created; an InactiveManager is published
        // instead and m_2.m is cleared, which turns off the debug logs gated on it.
        if (!isMainProcess) {
            Log.d("CAS.AI",
                "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only.")
            m_2.m = false
            try {
                com.velvovik.internal.services.h_2.c("Yandex").initMainFromSecondProcess(context)
            } catch (_: Throwable) {
            }
            manager = InactiveManager(builder.c, 5)
        } else {
            builder.a = sdkContext
            // An empty ID leads to an InactiveManager named "Invalid", and throws only when no
            // init listener is set.
            if (builder.c.length == 0) {
                Log.e("CAS.AI",
                    "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                if (builder.b == null) {
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                }
                manager = InactiveManager("Invalid", 5)
                if (builder.b != null) {
                    Log.d("MYTAG", "Ad manager initialization failed: " + "Not registered ID")
                }
            } else {
                // A manager already registered under the same ID is reused rather than creating
                // another; the listener is called at once when existing.f is set, otherwise it is
                // passed to existing.h.h.
                val existing = m_2.v[builder.c]?.get()
                if (existing != null) {
                    if (m_2.m) {
                        Log.d("CAS.AI", "MediationManager with ID " + builder.c + " already initialized")
                    }
                    val listener = builder.b
                    if (listener != null) {
                        if (existing.f) {
                            AdsInitListener.onInitialized(existing.i())
                        } else {
                            existing.h.h(listener)
                        }
                    }
                    manager = existing
                } else {
                    manager = com.velvovik.internal.impl.j_2(builder)
                }
            }
        }
        // Every branch above assigns manager, so this always publishes one, active or inactive.
        ActivityHelper.manager = manager

    }

    // Tells whether this code runs in the application's main process
    private fun isMainProcessCheck(): Boolean {
        // From API 28 the name is read directly; older versions try
        // ActivityThread.currentProcessName through reflection, then fall back to matching this
        // pid in the running process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName() == packageName
        }
        try {
            val activityThread: Class<*> = Class.forName(
                "android.app.ActivityThread", false, Application::class.java.getClassLoader()
            )
            val currentProcessName: Method = activityThread.getDeclaredMethod("currentProcessName")
            currentProcessName.setAccessible(true)
            val processName: Any = currentProcessName.invoke(null)
            if (processName is String) {
                return processName == packageName
            }
        } catch (t: Throwable) {
            // Ignore
        }
        val myPid: Int = Process.myPid()
        val appContext: Context = this
        val applicationProcess =
            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
                .firstOrNull { it.pid == myPid }
        // When no entry matches the pid, null never equals the package name, so the method returns
        // false and onCreate returns early.
        return applicationProcess?.processName == appContext.packageName
    }

    companion object {
        @JvmField
        var instance: App? = null
        @JvmField
        var notificationManager: NotificationManager? = null
        @JvmField
        var dnsService: DNSService? = null
    }

}
