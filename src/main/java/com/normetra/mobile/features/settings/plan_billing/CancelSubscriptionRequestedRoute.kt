/*
 * Serializable navigation key without arguments; as a data object it has exactly one instance.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object CancelSubscriptionRequestedRoute : NavKey
