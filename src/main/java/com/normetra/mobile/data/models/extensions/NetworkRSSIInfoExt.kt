/*
 * Builds analytics parameters that describe a network connection.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.data.models.NetworkRSSIInfo

fun NetworkRSSIInfo.getNetworkRssiParams(): List<Pair<String, Any>> {
    return mutableListOf<Pair<String, Any>>().apply {
        add("connection_type" to Analytics.getNetworkTypeAnalyticsName(networkType))

        // rssi_mobile is added only when rssi is non-null, so the list holds one or two entries.
        rssi?.let { add("rssi_mobile" to it) }
    }
}
