/*
 * Decides whether dispatch notes may be opened for a location, delegating wholly to the
 * location-information access check.
 */
package com.normetra.mobile.tools.deeplink

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

internal val dispatchNotesAccess: (details: LocationDetails) -> Boolean = { locationDetails ->
    SettingsAccessUtility.hasAccessToLocationInformation(locationDetails)
}
