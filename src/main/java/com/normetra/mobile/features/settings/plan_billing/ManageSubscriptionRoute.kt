/*
 * A serializable NavKey object with no data, so it can be saved and restored as a Navigation 3
 * back stack entry.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object ManageSubscriptionRoute : NavKey
