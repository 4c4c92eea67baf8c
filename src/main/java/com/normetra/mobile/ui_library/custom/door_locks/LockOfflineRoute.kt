/*
 * Serializable singleton navigation key with no arguments, so every reference is the same
 * destination.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object LockOfflineRoute : NavKey
