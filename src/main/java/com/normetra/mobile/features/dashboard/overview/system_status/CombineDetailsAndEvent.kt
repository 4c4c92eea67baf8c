/*
 * Bundles location details with an optional event into a Pair, keeping a null event as is.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event

internal suspend fun combineDetailsAndEvent(
    details: LocationDetails,
    event: Event?
): Pair<LocationDetails, Event?> = details to event
