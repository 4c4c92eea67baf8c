/*
 * Result of an alarm screen eligibility check. InPracticeMode and Eligible carry the location that
 * was checked, while NotEligible carries none, so its locationDetails is null.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

sealed class AlarmScreenEligibility(open val locationDetails: LocationDetails? = null) {
    data class InPracticeMode(override val locationDetails: LocationDetails) :
        AlarmScreenEligibility(locationDetails)

    data class Eligible(override val locationDetails: LocationDetails) :
        AlarmScreenEligibility(locationDetails)

    data object NotEligible : AlarmScreenEligibility()
}
