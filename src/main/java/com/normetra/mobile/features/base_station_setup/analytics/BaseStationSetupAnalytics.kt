/*
 * Declares callbacks for a location-creation attempt, its success and its failure, each flagged by
 * whether the location is new.
 */
package com.normetra.mobile.features.base_station_setup.analytics

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

interface BaseStationSetupAnalytics {
    fun onCreateLocationAttempted(isNewLocation: Boolean)
    fun onCreateLocationSuccess(isNewLocation: Boolean)
    fun onCreateLocationFailure(error: BackendErrorSS3?, isNewLocation: Boolean)
}
