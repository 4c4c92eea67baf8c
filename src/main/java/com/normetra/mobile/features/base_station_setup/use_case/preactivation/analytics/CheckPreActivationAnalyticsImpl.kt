/*
 * Maps each pre-activation callback to one fixed event sent through the analytics repository,
 * attaching parameters only to failures and to a successful fetch.
 */
package com.normetra.mobile.features.base_station_setup.use_case.preactivation.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class CheckPreActivationAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
) : CheckPreActivationAnalytics {

    override fun onMigrateAttempted() {
        analyticsRepository.send(AnalyticsEvent.Preact_Migration_Attempted)
    }

    override fun onMigrateSuccess() {
        analyticsRepository.send(AnalyticsEvent.Preact_Migration_Success)
    }

    /**
     * Both pairs are passed to send even when their values are null.
     */
    override fun onMigrateFailure(errorMessage: String?, errorCode: Int?) {
        analyticsRepository.send(
            AnalyticsEvent.Preact_Migration_Failure,
            ERROR_MESSAGE to errorMessage,
            ERROR_CODE to errorCode,
        )
    }

    override fun onGetPreactivationsAttempted() {
        analyticsRepository.send(AnalyticsEvent.Preact_Get_List_Attempted)
    }

    /**
     * The count is the size of the returned list, so an empty list sends count 0.
     */
    override fun onGetPreactivationsSuccess(count: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Preact_Get_List_Success,
            COUNT to count,
        )
    }

    override fun onGetPreactivationsFailure(errorMessage: String?, errorCode: Int?) {
        analyticsRepository.send(
            AnalyticsEvent.Preact_Get_List_Failure,
            ERROR_MESSAGE to errorMessage,
            ERROR_CODE to errorCode,
        )
    }

    /**
     * Parameter keys shared by both failure events, so migration and fetch failures report under
     * the same names.
     */
    private companion object {
        const val COUNT = "count"
        const val ERROR_MESSAGE = "error_message"
        const val ERROR_CODE = "error_code"
    }
}
