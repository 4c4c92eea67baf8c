/*
 * Navigation key that carries a lock serial string and can be encoded with kotlinx.serialization.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class LockFirmwareUpdateDialog(
    val serial: String
) : NavKey
