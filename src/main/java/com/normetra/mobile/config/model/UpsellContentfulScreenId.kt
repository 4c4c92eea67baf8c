/*
 * Holds nine optional string values, one per named feature or link, for decoding from serialized
 * configuration.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization accepts input that omits any of them.
 */
@Serializable
data class UpsellContentfulScreenId(
    val scheduledArming: String? = null,
    val armingReminder: String? = null,
    val geofenceReminder: String? = null,
    val liveGuard: String? = null,
    val visualVerification: String? = null,
    val linkText: String? = null,
    val emailNotifications: String? = null,
    val smsNotifications: String? = null,
    val systemStatusPushNotifications: String? = null
)
