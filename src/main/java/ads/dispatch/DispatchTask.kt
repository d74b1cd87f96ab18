/*
 * Runs work selected by an integer task id, meant to be handed to a thread or executor. Only id 0
 * does anything: it takes a DNSService and two DNS server strings, builds a VPN interface pointing
 * at those servers, opens a UDP channel to a loopback port, keeps that channel out of the tunnel,
 * then broadcasts that DNS is loaded. Both constructors only store arguments, so all work happens
 * in run().
 */
package ads.dispatch

import android.content.Intent
import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import pinger.gamepingbooster.antilag.DNS.DNSService

class DispatchTask : Runnable {

    constructor(taskId: Int, param1: Any?, param2: Any?, param3: Any?) {
        this.taskId = taskId
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
    }

    /**
     * Chosen over the first constructor when the second argument is a String, so callers pass the
     * DNSService third.
     */
    constructor(taskId: Int, param2: String?, param1: Any?, param3: Any?) {
        this.taskId = taskId
        this.param1 = param1
        this.param3 = param3
        this.param2 = param2
    }

    override fun run() {
        // Any id other than 0 returns without doing anything.
        when (taskId) {
            0 -> {
                // Wrong argument types throw ClassCastException, which the IOException catch below
                // does not handle.
                val primaryDns = param2 as String?
                val secondaryDns = param3 as String?
                val service = param1 as DNSService
                try {
                    // Bring up the local VPN interface that routes DNS queries to the chosen servers
                    service.vpnInterface = service.Builder()
                        .setSession(service.getText(2132017244).toString())
                        .addAddress("192.168.0.1", 24)
                        .addDnsServer(primaryDns)
                        .addDnsServer(secondaryDns)
                        .establish()
                    service.tunnelChannel = DatagramChannel.open()
                    service.tunnelChannel.connect(InetSocketAddress("127.0.0.1", 8087))
                    // Excludes this socket from the VPN so its traffic does not loop back into the
                    // tunnel.
                    service.protect(service.tunnelChannel.socket())
                    // Sent last, after the interface, channel and protection are all in place. Without
                    // VPN consent establish() gives no interface, and no tunnel is announced.
                    if (service.vpnInterface != null) service.sendBroadcast(Intent("action.dns.loaded"))
                } catch (exception: IOException) {
                    // Only the primary server is logged.
                    Log.d("MYTAG", "Cannot connect to VPN: $primaryDns")
                }
            }
        }
    }

    val taskId: Int
    val param1: Any?
    val param2: Any?
    val param3: Any?
}
