/*
 * Supplies network RSSI info by passing the stored Context to Utility.getNetworkRssiInfo on each
 * call.
 */
package com.normetra.mobile.data.repositories

import android.content.Context
import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.utils.Utility

class SsNetworkRSSIInfoRepository(private val context: Context) : NetworkRSSIInfoRepository {
    override fun getNetworkRssiInfo(): NetworkRSSIInfo = Utility.getNetworkRssiInfo(context)
}
