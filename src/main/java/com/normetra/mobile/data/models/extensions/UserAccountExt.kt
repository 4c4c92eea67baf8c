/*
 * Queries over a user account's location list: filters by base station, active and validity state,
 * lookup by id, and an ownership check against location details. Validity comes from
 * LocationSummary.isValid, and two of the summary checks build on getValidLocations.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import com.normetra.mobile.network.yodaservice.responses.UserAccount

fun UserAccount.getUnlockedMonitoringLocations(): List<LocationSummary> =
    locations.filter { it.hasBaseStation && it.isActive }

fun UserAccount.getLocationBySid(sid: String): LocationSummary? =
    locations.firstOrNull { it.locationId == sid }

fun UserAccount.hasLocation(locationId: String): Boolean =
    locations.any { it.locationId == locationId }

fun UserAccount.getValidLocations(): List<LocationSummary> =
    locations.filter { it.isValid() }

/**
 * True only when locations exist but none is valid; an account with no locations gives false.
 */
fun UserAccount.noActiveLocations(): Boolean =
    getValidLocations().isEmpty() && locations.isNotEmpty()

fun UserAccount.hasOnlyOneInactiveLocationWithBaseStation(): Boolean =
    locations.size == 1 && locations.first().hasBaseStation && getValidLocations().isEmpty()

fun UserAccount.getActiveLocationsWithoutBaseStations(): List<LocationSummary> =
    locations.filter { it.isActive && !it.hasBaseStation }

fun UserAccount.isOwnerOfLocation(locationDetails: LocationDetails): Boolean =
    id == locationDetails.location.accountId
