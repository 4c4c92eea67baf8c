/*
 * A serializable navigation key with no arguments, used to show the lock communication failure
 * destination.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.dialogs

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object LockCommunicationFailureRoute : NavKey
