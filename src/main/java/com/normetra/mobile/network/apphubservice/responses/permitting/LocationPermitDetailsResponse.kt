/*
 * Groups the police, fire and medical permit details with a legacy-data flag.
 */
package com.normetra.mobile.network.apphubservice.responses.permitting

data class LocationPermitDetailsResponse(
    val police: PermitModel,
    val fire: PermitModel,
    val medical: PermitModel,
    val isLegacyData: Boolean,
)
