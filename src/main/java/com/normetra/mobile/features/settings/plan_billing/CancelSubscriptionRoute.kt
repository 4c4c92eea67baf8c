/*
 * Argument-free serializable navigation key; every use refers to the same single data-object
 * instance.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object CancelSubscriptionRoute : NavKey
