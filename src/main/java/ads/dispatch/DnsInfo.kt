package ads.dispatch

import androidx.lifecycle.MutableLiveData
import app.ads.ActivityHelper
import app.ads.AppOpenAdManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import pinger.gamepingbooster.antilag.App

/**
 * One DNS server the tunnel can route through, with its live ping in ms (0 = no reply).
 */
class DnsInfo(
    @JvmField val name: String,
    @JvmField val primaryDns: String,
    @JvmField val secondaryDns: String,
) {
    @JvmField
    val pingTimes = MutableLiveData(0)

    /** Round trip of one DNS query (UDP) to the primary address, in ms; 0 without a reply. */
    fun measurePing(): Int {
        // The setting "dns.ping.host" (host or host:port) sends every ping to one host instead.
        val target = System.getProperty("dns.ping.host")
        val host = target?.substringBefore(':') ?: primaryDns
        val port = target?.substringAfter(':', "53")?.toInt() ?: 53
        val id = (System.nanoTime() and 0xffff).toInt()
        // Header (id, recursion desired, one question), then the root name, type NS, class IN.
        val query = byteArrayOf(
            (id shr 8).toByte(), id.toByte(), 1, 0, 0, 1, 0, 0, 0, 0, 0, 0,
            0, 0, 2, 0, 1
        )
        return try {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MS
                val start = System.nanoTime()
                socket.send(DatagramPacket(query, query.size, InetSocketAddress(host, port)))
                val reply = DatagramPacket(ByteArray(512), 512)
                do {
                    socket.receive(reply)
                } while (reply.length < 2 || reply.data[0] != query[0] || reply.data[1] != query[1])
                // A reply always counts at least 1 ms, so it is never taken for "no reply".
                maxOf(1, ((System.nanoTime() - start) / 1_000_000).toInt())
            }
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        const val TIMEOUT_MS = 2000
        const val INTERVAL_MS = 3000L

        @JvmField
        val servers: List<DnsInfo> = listOf(
            DnsInfo("Google", "8.8.8.8", "8.8.4.4"),
            DnsInfo("Cloudflare", "1.1.1.1", "1.0.0.1"),
            DnsInfo("Quad9", "9.9.9.9", "149.112.112.112"),
            DnsInfo("OpenDNS", "208.67.222.222", "208.67.220.220"),
            DnsInfo("AdGuard", "94.140.14.14", "94.140.15.15"),
        )

        init {
            // Every server is pinged in turn, again every few seconds, for as long as the app runs.
            val pinger = Thread {
                while (true) {
                    for (server in servers) server.pingTimes.postValue(server.measurePing())
                    try {
                        Thread.sleep(INTERVAL_MS)
                    } catch (e: InterruptedException) {
                        return@Thread
                    }
                }
            }
            pinger.isDaemon = true
            pinger.start()
        }

        /** The server with the lowest ping that replied, else the first. */
        @JvmStatic
        fun findBest(): DnsInfo =
            servers.filter { (it.pingTimes.value ?: 0) > 0 }.minByOrNull { it.pingTimes.value!! } ?: servers[0]

        /** The server last connected through (saved under "name dns"), else the first. */
        @JvmStatic
        fun current(): DnsInfo {
            AppOpenAdManager.initPrefs(App.instance!!)
            val name = ActivityHelper.adManager.prefs.getString("name dns", null)
            return servers.firstOrNull { it.name == name } ?: servers[0]
        }
    }
}
