/*
 * Serializable navigation key for the inbox destination, with one shared instance.
 */
package com.normetra.mobile.features.dashboard.inbox

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object InboxRoute : NavKey
