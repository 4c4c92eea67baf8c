/*
 * Extension helpers that build alarm screen headlines and top-bar text from an
 * AlarmScreenResourceProvider, so the provider must already have its status set.
 */
@file:JvmName("AlarmScreenResourceProviderKt")

package com.normetra.mobile.features.alarm_screen.data

import com.normetra.contentful.ContentfulStringId
import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmSensorDetailUi
import com.normetra.mobile.network.yodaservice.enums.AlarmState

internal fun AlarmScreenResourceProvider.formatHeadline(@StringRes alarmPrefix: Int): String {
    val prefix = getString(alarmPrefix)
    // A blank governing sensor name leaves just the prefix; otherwise the prefix and the name are
    // put into the headline format string.
    return if (getAlarmGoverningSensorName().isBlank()) {
        prefix
    } else {
        getString(
            R.string.alarm_screen_top_bar_headline_format,
            prefix,
            getAlarmGoverningSensorName(),
        )
    }
}

internal fun AlarmScreenResourceProvider.formatTemperatureHeadline(
    @StringRes alarmPrefix: Int,
): String {
    val baseAlarmHeadline = formatHeadline(alarmPrefix)
    // Only Temperature sensor details with a non-null temperature extend the headline; any other
    // sensor type returns the base headline unchanged.
    val rawTemperature =
        (getSensorDetails() as? InteractiveAlarmSensorDetailUi.Temperature)?.temperature ?: return baseAlarmHeadline
    return getString(
        R.string.alarm_screen_environmental_headline_format,
        baseAlarmHeadline,
        rawTemperature.toString(),
    )
}

/**
 * Any state other than OFF counts as armed.
 */
internal fun AlarmScreenResourceProvider.isSystemArmed() = getSystemAlarmState() != AlarmState.OFF

internal fun AlarmScreenResourceProvider.getTopbarDisarmButtonText(
    armedText: String? = null,
): ContentfulStringId =
    buildList {
        if (isSystemArmed()) {
            // A supplied armedText is wrapped as a Contentful id; without it the default disarm id
            // is used.
            add(armedText?.let(::ContentfulStringId) ?: AlarmScreenContentfulIds.DisarmSystem.id)
        } else {
            add(AlarmScreenContentfulIds.BackToOverview.id)
        }
    }.first()

internal fun AlarmScreenResourceProvider.getTopBarHeadline(
    requestingHelpHeadline: String,
    requestedHelpHeadline: String = requestingHelpHeadline,
    requestingCancelHeadline: String = getString(R.string.alarm_screen_requesting_cancel),
    defaultHeadline: String,
): String =
    buildList {
        if (wasHelpRequested()) add(requestedHelpHeadline)
        if (wasHelpRequestedWithLocalFlag()) add(requestingHelpHeadline)
        if (wasCancelRequestedWithLocalFlag()) add(requestingCancelHeadline)
        add(defaultHeadline)
    }.first()
