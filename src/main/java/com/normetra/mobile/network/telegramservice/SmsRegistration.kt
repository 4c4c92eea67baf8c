/*
 * Holds one phone's SMS registration and its alarm, activity and error flags, readable by both
 * Gson and kotlinx.serialization, which each map deviceId to the "smsDeviceId" key.
 */
package com.normetra.mobile.network.telegramservice

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent from the JSON, while the rest must be present.
 */
@Serializable
data class SmsRegistration(
    @SerializedName("smsDeviceId")
    @SerialName("smsDeviceId")
    val deviceId: String? = null,
    val uid: String,
    val sid: String,
    val name: String? = null,
    val phone: String,
    val confirmed: Boolean? = null,
    val alarm: Boolean,
    val activity: Boolean,
    val error: Boolean,
    val country: String? = null,
    val isOptedOutViaSmsProvider: Boolean? = null,
) {
    /**
     * Passes confirmed through unchanged, so an unknown state stays null rather than false.
     */
    val isConfirmed: Boolean?
        get() = confirmed

    // An unknown opt-out state counts as opted in
    val isOptedInViaSmsProvider: Boolean
        get() = isOptedOutViaSmsProvider != true
}
