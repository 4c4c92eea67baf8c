/*
 * Serializable Navigation 3 key carrying a PermitAgency, so the agency is encoded along with the
 * key.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import kotlinx.serialization.Serializable

@Serializable
data class PermitInfoRoute(val permitAgency: PermitAgency) : NavKey
