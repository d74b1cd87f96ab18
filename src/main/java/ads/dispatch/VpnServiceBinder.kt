package ads.dispatch

import android.os.Binder
import pinger.gamepingbooster.antilag.DNS.DNSService

/** Hands the running service to whoever binds it (App's BoundServiceConnection). */
class VpnServiceBinder(@JvmField val service: DNSService) : Binder()
