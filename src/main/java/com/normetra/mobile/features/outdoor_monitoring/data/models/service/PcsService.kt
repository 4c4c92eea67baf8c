/*
 * Describes one service record decoded from JSON; only sid and user_id are required, and any other
 * missing key becomes null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties without a SerialName, sid and features, are read under those exact property
 * names.
 */
@Serializable
data class PcsService(
    val sid: Int,
    @SerialName("user_id")
    val uid: Int,
    @SerialName("plan_type")
    val planTypes: String? = null,
    @SerialName("plan_status")
    val planStatus: String? = null,
    val features: PcsServiceFeatures? = null,
    @SerialName("plan_sku")
    val planSku: String? = null,
    @SerialName("location_cache")
    val locationCache: PcsServiceLocationCache? = null
)
