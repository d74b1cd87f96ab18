/*
 * Suspends until the billing manager's channel completes, which happens after product details
 * arrive.
 */
package app.billing

import app.ads.util.CommonUtils

suspend fun awaitManagerInit() {
    val client = CommonUtils.manager
    val channel = client.channel
    channel.await()
}
