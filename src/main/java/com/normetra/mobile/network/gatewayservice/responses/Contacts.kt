/*
 * Carries primary and secondary contact lists; a missing field defaults to an empty list, while an
 * explicit null stays null.
 */
package com.normetra.mobile.network.gatewayservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class Contacts(
    val primary: List<PreactContact>? = emptyList(),
    val secondary: List<PreactContact>? = emptyList(),
)
