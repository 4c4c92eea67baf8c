package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * The alarm screen is shown only when the location has an active alarm and the remote config flag
 * allows it; canShowAlarm applies that check to a single alarm.
 */
interface InteractiveAlarmEligibilityUseCase {
    /**
     * Determine if a given location has an active alarm, and if the alarm screen should be shown.
     * @param locationDetails: determine eligibility with this location
     * @return [AlarmScreenEligibility]
     */
    suspend operator fun invoke(
        locationDetails: LocationDetails,
        remoteConfigStatus: Boolean
    ): AlarmScreenEligibility

    /**
     * Determine if a given alarm should be shown to the user.
     * @param remoteConfigStatus: pass in the feature flag returned from remote config
     * @param alarm: determine if this alarm should be shown to end-users
     * @return True if we should show the alarm, False if we should not.
     */
    suspend fun canShowAlarm(remoteConfigStatus: Boolean, alarm: AlarmDetailsResponse): Boolean
}
