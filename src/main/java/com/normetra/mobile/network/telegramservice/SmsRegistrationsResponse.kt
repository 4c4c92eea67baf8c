/*
 * Holds the listed text message registrations; a missing devices field becomes an empty list.
 */
package com.normetra.mobile.network.telegramservice

import kotlinx.serialization.Serializable

@Serializable
data class SmsRegistrationsResponse(
	val devices: List<SmsRegistration> = emptyList()
)
