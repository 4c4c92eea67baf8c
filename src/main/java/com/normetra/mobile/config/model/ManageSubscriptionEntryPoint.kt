/*
 * Lists three serializable values, each carried in data by its snake_case name.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ManageSubscriptionEntryPoint {
    /**
     * Renaming a constant keeps its SerialName as the wire value.
     */
    @SerialName("location_settings")
    LOCATION_SETTINGS,

    @SerialName("help_and_support")
    HELP_AND_SUPPORT,

    @SerialName("plan_and_billing")
    PLAN_AND_BILLING
}
