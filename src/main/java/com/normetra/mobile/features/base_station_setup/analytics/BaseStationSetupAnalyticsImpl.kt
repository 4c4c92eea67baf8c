/*
 * Sends location-creation analytics through the repository, turning the new-location flag into a
 * subscription type string on every event.
 */
package com.normetra.mobile.features.base_station_setup.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

class BaseStationSetupAnalyticsImpl(private val analyticsRepository: AnalyticsRepository) :
    BaseStationSetupAnalytics {

    override fun onCreateLocationAttempted(isNewLocation: Boolean) {
        // True becomes new_subscription and false becomes existing_subscription; all three methods
        // repeat this mapping.
        analyticsRepository.send(
            AnalyticsEvent.BS_Setup_Create_Location_Attempt,
            "type" to if (isNewLocation) "new_subscription" else "existing_subscription"
        )
    }

    override fun onCreateLocationSuccess(isNewLocation: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.BS_Setup_Create_Location_Success,
            "type" to if (isNewLocation) "new_subscription" else "existing_subscription"
        )
    }

    /**
     * A null error, or a null field inside it, gives an empty string, so each failure event
     * carries the same four keys; the status code is sent as text.
     */
    override fun onCreateLocationFailure(error: BackendErrorSS3?, isNewLocation: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.BS_Fail_To_Create_Location,
            "error_type" to (error?.type ?: ""),
            "status_code" to (error?.statusCode?.toString() ?: ""),
            "type" to if (isNewLocation) "new_subscription" else "existing_subscription",
            "code" to (error?.code ?: "")
        )
    }
}
