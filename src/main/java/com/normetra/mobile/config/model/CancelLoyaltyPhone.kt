/*
 * Serializable phone settings: a toggle, a number, hours text and a SupportLogic of seven
 * SupportHours; any field absent from decoded data takes its default.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

/**
 * The default logic repeats one pair for five entries and another for two, matching the text's
 * weekday and weekend lines.
 */
@Serializable
data class CancelLoyaltyPhone(
    val enabled: Boolean = true,
    val number: String = "1-800-555-0199",
    val displayText: String =
        "Monday - Friday 8am to Midnight ET\nSaturday - Sunday 8am to 10pm ET",
    val logic: SupportLogic = SupportLogic(
        SupportHours(8, 0),
        SupportHours(8, 0),
        SupportHours(8, 0),
        SupportHours(8, 0),
        SupportHours(8, 0),
        SupportHours(8, 22),
        SupportHours(8, 22)
    )
)
