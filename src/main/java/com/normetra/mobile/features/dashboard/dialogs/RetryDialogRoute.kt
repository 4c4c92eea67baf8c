/*
 * Serializable Navigation 3 key for a retry dialog, carrying a RetryType and a resultsKey string
 * as its arguments.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class RetryDialogRoute(
    val type: RetryType,
    val resultsKey: String,
) : NavKey {
    @Serializable
    enum class RetryType {
        BaseStationGetSettings,
        BaseStationPutSettings,
    }
}
