/*
 * Serializable contact record; any name or phone field missing from the input stays null.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class PreactContact(
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null
)
