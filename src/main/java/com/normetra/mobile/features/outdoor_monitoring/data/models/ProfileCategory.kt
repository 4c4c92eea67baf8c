/*
 * Defines profile categories, each written and read as its lowercase SerialName.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProfileCategory {
    /**
     * Profile uses this value as its default when the category key is absent.
     */
    @SerialName("unknown")
    UNKNOWN,

    @SerialName("friendly")
    FRIENDLY,

    @SerialName("neutral")
    NEUTRAL,

    @SerialName("banned")
    BANNED,
}
