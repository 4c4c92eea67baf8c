/*
 * Decides whether a location's name may be updated, using the same location-information access
 * check as dispatch notes.
 */
package com.normetra.mobile.tools.deeplink

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

internal val updateLocationNameAccess: (location: LocationDetails) -> Boolean = { locationDetails ->
    SettingsAccessUtility.hasAccessToLocationInformation(locationDetails)
}
