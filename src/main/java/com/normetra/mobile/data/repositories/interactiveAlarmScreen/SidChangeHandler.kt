/*
 * Handles a new eligibility value: when location details are present, it logs the location id and
 * awaits a refresh of the alarm details; otherwise it only logs that the location is ineligible.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

internal class SidChangeHandler(private val repository: InteractiveAlarmExperienceRepositoryImpl) {

    suspend operator fun invoke(eligibilityAndSid: AlarmScreenEligibility) {
        val details = eligibilityAndSid.locationDetails
        if (details != null) {
            InteractiveAlarmExperienceRepositoryImpl.log("Location was updated (${details.location.locationId})")

            repository.refreshAlarmDetails()
        } else InteractiveAlarmExperienceRepositoryImpl.log("Ineligible location, ignoring")
    }
}
