/*
 * Groups an end-date formatter with the string resource ids of a card's title and body.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.annotation.StringRes
import java.time.format.DateTimeFormatter

data class PlanPausedDataFormat(
    val endDateFormat: DateTimeFormatter,
    @StringRes val cardTitleResourceId: Int,
    @StringRes val cardBodyResourceId: Int
)
