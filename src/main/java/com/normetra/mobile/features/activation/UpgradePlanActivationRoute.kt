package com.normetra.mobile.features.activation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** Nav3 route for upgrade plan activation. */
@Serializable
data class UpgradePlanActivationRoute(
    val source: String
) : NavKey
