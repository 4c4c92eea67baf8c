/*
 * Navigation key for the lock update screen, carrying an optional lock serial and a first-lock
 * flag.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class LockUpdateRoute(val serial: String?, val isFirstLockBeingUpdated: Boolean) : NavKey
