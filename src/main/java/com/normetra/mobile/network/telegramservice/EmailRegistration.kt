/*
 * Models an email registration as JSON: contact details, three alert-type flags and whether it is
 * confirmed.
 */
package com.normetra.mobile.network.telegramservice

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both serializers map JSON key emailDeviceId to deviceId, so Gson and kotlinx.serialization read
 * the same payload.
 */
@Serializable
data class EmailRegistration(
    val uid: String,
    val sid: String,
    val name: String,
    val email: String,
    val alarm: Boolean,
    val activity: Boolean,
    val error: Boolean,
    val confirmed: Boolean,
    @SerialName("emailDeviceId")
    @SerializedName("emailDeviceId")
    val deviceId: String
)
