/*
 * Decides whether the interactive alarm screen may be shown, in two ways: invoke sorts a given
 * location into not eligible, practice mode or eligible, while canShowAlarm judges one incoming
 * alarm against the repository's current location. Both first require the remote config flag and a
 * location that passes the eligibility extension. Practice mode is read from the monitoring
 * repository's flow in invoke and from the alarm's own attributes in canShowAlarm.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.data.models.extensions.isLocationEligibleForInteractiveAlarmExperience
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.extensions.isFalse
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class InteractiveAlarmEligibilityUseCaseImpl(
    private val monitoringStatusRepository: MonitoringStatusRepository,
    private val locationRepository: LocationDetailsRepository,
) : InteractiveAlarmEligibilityUseCase {

    override suspend fun invoke(
        locationDetails: LocationDetails,
        remoteConfigStatus: Boolean
    ): AlarmScreenEligibility {
        return when {
            // These gates are checked before practice mode, so a false remote config flag gives
            // NotEligible even while practice mode is on, and the practice mode flow is then not
            // read.
            !remoteConfigStatus || !locationDetails.isLocationEligibleForInteractiveAlarmExperience() -> {
                AlarmScreenEligibility.NotEligible
            }

            // first() suspends until the practice mode flow emits a value; only a true value leads
            // to InPracticeMode.
            monitoringStatusRepository.practiceModeStatus.first() -> {
                AlarmScreenEligibility.InPracticeMode(locationDetails)
            }

            else -> AlarmScreenEligibility.Eligible(locationDetails)
        }
    }

    /**
     * An unknown current location does not block the alarm; only a location known to be
     * ineligible does.
     */
    override suspend fun canShowAlarm(
        remoteConfigStatus: Boolean,
        alarm: AlarmDetailsResponse
    ): Boolean {
        val locationDetails = locationRepository.currentLocationFlow.firstOrNull()

        return if (!remoteConfigStatus
            || locationDetails?.let {
                it.isLocationEligibleForInteractiveAlarmExperience()
            }.isFalse()
        ) {
            false
        } else {
            // A practice-mode alarm passes only if it is a burglary alarm, so a practice-mode
            // alarm of any other category gives false.
            if (alarm.attributes?.isPracticeModeEnabled.isTrue()) {
                shouldShowPracticeModeAlarm(alarm)
            } else {
                // Any alarm without practice mode enabled that passed the flag and location checks
                // is shown.
                true
            }
        }
    }

    /**
     * Practice Mode Alarms are applicable only for Burglary Alarm.
     */
    private fun shouldShowPracticeModeAlarm(
        alarm: AlarmDetailsResponse
    ) = alarm.alarmCategory == AlarmCategory.Burglary
}
