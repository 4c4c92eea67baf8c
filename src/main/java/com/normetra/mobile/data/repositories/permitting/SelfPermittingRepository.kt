/*
 * Declares loading, creating, updating and deleting location permits per agency, with the current
 * permit details exposed as a state flow.
 */
package com.normetra.mobile.data.repositories.permitting

import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.mobile.network.apphubservice.requests.PermitPostBody
import kotlinx.coroutines.flow.StateFlow

interface SelfPermittingRepository {
    /**
     * The nullable element type lets the flow hold no details at all, so collectors must handle
     * null.
     */
    val currentPermitDetailsFlow: StateFlow<SelfPermittingState?>
    suspend fun getLocationPermittingInfo()
    suspend fun createLocationPermit(permitAgency: PermitAgency, permitPostBody: PermitPostBody)
    suspend fun updateLocationPermit(permitAgency: PermitAgency, permitPostBody: PermitPostBody)
    suspend fun deleteLocationPermit(permitAgency: PermitAgency)
}
