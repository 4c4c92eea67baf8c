/*
 * Mirrors EmailRegistration without confirmed or deviceId; no field is renamed, so it needs no
 * serial-name annotations.
 */
package com.normetra.mobile.network.telegramservice

import kotlinx.serialization.Serializable

@Serializable
data class EmailRegistrationRequest(
    val uid: String,
    val sid: String,
    val name: String,
    val email: String,
    val alarm: Boolean,
    val activity: Boolean,
    val error: Boolean
)
