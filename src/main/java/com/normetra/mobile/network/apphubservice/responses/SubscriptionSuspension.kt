package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Represents collected data about a subscription suspension.
 * @property sid - Subscription identifier
 * @property start - (Optional) Start timestamp of the suspension
 * @property end - (Optional) End timestamp of the suspension
 * @property state - Current state of the suspension (scheduled or active)
 * @property suspensionPlanSku - (Optional) Billing plan SKU for the suspension
 * @property reactivationPlanSku - (Optional) Billing plan SKU after this suspension
 * @property reactivationPrice - (Optional) Price for reactivation
 */
data class SubscriptionSuspension(
    val sid: String,
    val start: LocalDateTime? = null,
    val end: LocalDateTime? = null,
    val state: State,
    val suspensionPlanSku: String? = null,
    val reactivationPlanSku: String? = null,
    val reactivationPrice: String? = null
) {
    /**
     * Gson maps the lowercase JSON values "scheduled" and "active" to these constants through
     * SerializedName. Because this class is not marked Serializable, those names apply only to
     * Gson, and the kotlinx serializer would expect the uppercase constant names.
     */
    enum class State {
        /**
         * The subscription has a future suspension scheduled.
         */
        @SerializedName("scheduled")
        SCHEDULED,

        /**
         * The subscription is currently suspended.
         */
        @SerializedName("active")
        ACTIVE
    }
}
