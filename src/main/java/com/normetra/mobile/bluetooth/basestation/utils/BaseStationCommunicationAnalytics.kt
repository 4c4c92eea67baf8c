package com.normetra.mobile.bluetooth.basestation.utils

import androidx.core.os.bundleOf
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent

/**
 * Reports how many times the base station link dropped during one scan-and-connect attempt,
 * when the attempt ends (handshake done, certificate refused or scan timed out).
 */
fun logScanDisconnectAnalytics(disconnectCount: Int) {
    Analytics.logEvent(
        AnalyticsEvent.BS_BLE_Scan_Disconnect_Count,
        bundleOf(Analytics.Param.COUNT_KEY to disconnectCount)
    )
}
