/*
 * Holds serializable settings for recommended schedules; each default applies when its key is
 * missing from decoded input.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default crontab, read as standard cron, fires at 23:10 every day, since days 0-6 cover the
 * whole week.
 */
@Serializable
public data class RecommendedSchedulesConfig(
    public val enabled: Boolean = false,
    @SerialName("arm_state")
    public val armState: String = "home",
    public val crontab: String = "10 23 * * 0-6",
    @SerialName("dismissal_reappear_days")
    public val dismissalReappearDays: Int = 30,
)
