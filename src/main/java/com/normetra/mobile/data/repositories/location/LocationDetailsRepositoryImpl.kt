package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private val COMBINED_FLOW_DEBOUNCE_TIMEOUT: Duration = 100.toDuration(DurationUnit.MILLISECONDS)

/**
 * Copies fields from [secrets] into this [LocationDetails].
 */
private fun LocationDetails.mergeSecrets(secrets: LocationDetailsSecrets): LocationDetails {
    // Only copies whose original parts exist are changed: a null dispatcherInfo keeps no safe
    // word, and a null system keeps no alarm state.
    return copy(
        location = location.copy(
            dispatcherInfo = location.dispatcherInfo?.copy(
                safeWord = secrets.safeWord,
            ),
            liveOutdoorMonitoring = secrets.liveOutdoorMonitoring,
        ),
        system = system?.copy(alarmState = secrets.alarmState),
    )
}

/**
 * Copies out secret fields from this [LocationDetails] and clears them on a copy of the
 * [LocationDetails]. The function returns a pair of the updated [LocationDetails] and a
 * [LocationDetailsSecrets] containing the secret fields
 *
 * This is an inverse operation for [mergeSecrets]: if you call [extractSecrets] and then
 * [mergeSecrets] on the non-secret part and the secrets, you get the original [LocationDetails]
 * back.
 */
private fun LocationDetails.extractSecrets(): Pair<LocationDetails, LocationDetailsSecrets?> {
    // Without a system there is nothing to restore the alarm state into, so no secrets are split
    // off and the details are returned unchanged.
    if (system == null) return Pair(this, null)

    val secrets = LocationDetailsSecrets(
        safeWord = location.dispatcherInfo?.safeWord,
        alarmState = system?.alarmState ?: AlarmState.UNKNOWN,
        liveOutdoorMonitoring = location.liveOutdoorMonitoring,
    )
    val nonSecret = copy(
        location = location.copy(
            dispatcherInfo = location.dispatcherInfo?.copy(
                safeWord = null,
            ),
            liveOutdoorMonitoring = location.liveOutdoorMonitoring?.copy(
                !location.liveOutdoorMonitoring!!.isAvailable,
                Duration.INFINITE,
            ),
        ),
        system = system?.copy(alarmState = AlarmState.UNKNOWN),
    )

    return Pair(nonSecret, secrets)
}
