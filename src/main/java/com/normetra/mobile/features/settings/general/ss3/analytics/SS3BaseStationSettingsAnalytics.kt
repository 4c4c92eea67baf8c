/*
 * Reports base station settings edits to analytics by comparing a before snapshot with an after
 * snapshot, field by field. Each field that differs sends its own event, in the fixed order of the
 * checks below, so one save can emit several events. Toggle settings report only the new value.
 * Numeric settings report both the old and the new value.
 */
package com.normetra.mobile.features.settings.general.ss3.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable

/**
 * The "changedFrom" values come from old and the "changedTo" values from immutable, so old must be
 * the earlier snapshot.
 */
fun logBaseStationSettingsAnalytics(
    analyticsRepository: AnalyticsRepository,
    old: SS3NormalSettingsImmutable?,
    immutable: SS3NormalSettingsImmutable?
) {
    // A diff needs both snapshots, so if either is missing, nothing is sent, not even for fields
    // that exist on the other.
    if (old == null || immutable == null) return

    // Toggle events carry only the new state, and a null new value is reported as false.
    if (old.light != immutable.light)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_BS_Light_Toggled,
            "changedTo" to (immutable.light ?: false)
        )

    // Numeric events map null to 0 on both sides. For example, doorChime going from null to 0
    // still passes the inequality check and is sent as changedFrom 0, changedTo 0.
    if (old.doorChime != immutable.doorChime)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_ES_Chime_Changed,
            "changedFrom" to (old.doorChime ?: 0),
            "changedTo" to (immutable.doorChime ?: 0)
        )

    if (old.voicePrompts != immutable.voicePrompts)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Voice_Prompts_Changed,
            "changedFrom" to (old.voicePrompts ?: 0),
            "changedTo" to (immutable.voicePrompts ?: 0)
        )

    if (old.alarmVolume != immutable.alarmVolume)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Alarm_Siren_Vol_Changed,
            "changedFrom" to (old.alarmVolume ?: 0),
            "changedTo" to (immutable.alarmVolume ?: 0)
        )

    if (old.alarmDuration != immutable.alarmDuration)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Siren_Duration_Changed,
            "changedFrom" to (old.alarmDuration ?: 0),
            "changedTo" to (immutable.alarmDuration ?: 0)
        )

    if (old.exitDelayHome != immutable.exitDelayHome)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Home_Exit_Delay_Changed,
            "changedFrom" to (old.exitDelayHome ?: 0),
            "changedTo" to (immutable.exitDelayHome ?: 0)
        )

    if (old.entryDelayHome != immutable.entryDelayHome)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Home_Entry_Delay_Changed,
            "changedFrom" to (old.entryDelayHome ?: 0),
            "changedTo" to (immutable.entryDelayHome ?: 0)
        )

    if (old.exitDelayAway != immutable.exitDelayAway)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Away_Exit_Delay_Changed,
            "changedFrom" to (old.exitDelayAway ?: 0),
            "changedTo" to (immutable.exitDelayAway ?: 0)
        )

    if (old.entryDelayAway != immutable.entryDelayAway)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Away_Entry_Delay_Changed,
            "changedFrom" to (old.entryDelayAway ?: 0),
            "changedTo" to (immutable.entryDelayAway ?: 0)
        )

    // Like light, this toggle sends only the new state, defaulting to false.
    if (old.wallPowerLight != immutable.wallPowerLight)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Wall_Pow_Light_Toggled,
            "changedTo" to (immutable.wallPowerLight ?: false)
        )

    if (old.troubleSignal != immutable.troubleSignal)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Trb_Signal_Vol_Changed,
            "changedFrom" to (old.troubleSignal ?: 0),
            "changedTo" to (immutable.troubleSignal ?: 0)
        )

    // This is the last check, so its event, if any, is always sent after every other event from
    // this call.
    if (old.troubleLight != immutable.troubleLight)
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Trb_Light_Toggled,
            "changedTo" to (immutable.troubleLight ?: false)
        )
}
