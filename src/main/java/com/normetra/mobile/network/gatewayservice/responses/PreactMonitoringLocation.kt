/*
 * Holds a decoded monitoring location; every property has a default, so kotlinx.serialization
 * accepts input that lacks any of these fields.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PreactMonitoringLocation(
    val name: String? = null,
    val address: Address? = Address(),
    val contacts: Contacts? = Contacts(),
    val dispatcherInfo: PreactDispatcherInfo = PreactDispatcherInfo(),
)
