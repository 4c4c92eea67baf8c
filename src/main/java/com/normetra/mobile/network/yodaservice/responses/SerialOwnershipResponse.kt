/*
 * Holds one required location id, which kotlinx.serialization decodes as non-null.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class SerialOwnershipResponse(val locationId: String)
