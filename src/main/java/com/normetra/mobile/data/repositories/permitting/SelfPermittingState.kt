/*
 * Pairs police and fire permit details with a location jurisdiction that may be null.
 */
package com.normetra.mobile.data.repositories.permitting

import com.normetra.openapi.monitoring.model.LocationJurisdiction

data class SelfPermittingState(
    val police: PermitInfo,
    val fire: PermitInfo,
    val jurisdiction: LocationJurisdiction?
)
