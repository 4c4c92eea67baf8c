/*
 * Serializable navigation key that identifies the lock-disabled dialog destination.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.dialogs

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object LockDisabledRoute : NavKey
