/*
 * Serializable Navigation 3 key that carries an upsell action and a sid to its destination.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import kotlinx.serialization.Serializable

@Serializable
data class UpsellRecordingRoute(
    val upsellAction: UpsellAction,
    val sid: String
): NavKey
