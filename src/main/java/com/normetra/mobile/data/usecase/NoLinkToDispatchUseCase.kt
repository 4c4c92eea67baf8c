/*
 * Declares a suspending, callable check that turns location details into a true-or-false answer.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface NoLinkToDispatchUseCase {
    suspend operator fun invoke(locationDetails: LocationDetails): Boolean
}
