/*
 * Wraps the location-information access rule as a function from LocationDetails to Boolean,
 * delegating to SettingsAccessUtility.hasAccessToLocationInformation.
 */
package com.normetra.mobile.tools.deeplink

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

internal object LocationAccessCheck : Function1<LocationDetails, Boolean> {
    override fun invoke(locationDetails: LocationDetails): Boolean =
        SettingsAccessUtility.hasAccessToLocationInformation(locationDetails)
}
