package com.normetra.mobile.data.repositories.lifelock

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Repository to handle LifelockOffer Card cases.
 */
interface LifeLockRepository {

    /**
     * When called this method will check if a current location is eligible
     * for a lifelock offer and if the user should be show the offer card.
     *
     * @param locationDetails required for checking if cases apply.
     *
     * @return if the offer card should be shown based on the locations checks.
     */
    fun checkOfferEligibility(locationDetails: LocationDetails): Boolean

    /**
     * Sets the localPreferences [UserPreferenceKey.lifelockOfferCard] value to show
     * the offer card has been displayed
     */
    fun offerShown()

    /**
     * Sets the localPreferences [UserPreferenceKey.lifelockOfferCard] value to be dismissed
     * for this location.
     */
    fun offerDismissed()
}
