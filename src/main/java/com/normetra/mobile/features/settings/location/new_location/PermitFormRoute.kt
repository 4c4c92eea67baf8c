/*
 * Serializable Navigation 3 key carrying one PermitAgency; data-class equality treats keys with
 * equal agencies as equal.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import kotlinx.serialization.Serializable

@Serializable
data class PermitFormRoute(val permitAgency: PermitAgency) : NavKey
