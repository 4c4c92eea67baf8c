package com.normetra.mobile.data.repositories.widgetcard

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Designed to abstract the model/business logic away from ViewModels
 */
interface SystemStateWidgetCardRepository {
    /**
     * Conditions for display card
     * @return true if conditions for showing card are met, otherwise false
     **/
    fun checkCardEligibility(locationDetails: LocationDetails): Boolean

    /**
     * Records that the card has been displayed for the location
     */
    fun cardShown(locationId: String?)

    /**
     * Records that the system state widget dialog has been dismissed for the location
     */
    fun dialogShown(locationId: String?)
}
