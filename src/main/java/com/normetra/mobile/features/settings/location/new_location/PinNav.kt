/*
 * Serializable Navigation 3 key holding an SsPinType and an optional pinIndex, which is null
 * unless given.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.data.models.local.enums.SsPinType
import kotlinx.serialization.Serializable

@Serializable
data class PinNav(
    val pinType: SsPinType,
    val pinIndex: Int? = null
) : NavKey
