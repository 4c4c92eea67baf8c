/*
 * Analytics callbacks for the pre-activation check: attempted, success and failure for the
 * migration step and for the list fetch.
 */
package com.normetra.mobile.features.base_station_setup.use_case.preactivation.analytics

interface CheckPreActivationAnalytics {
    fun onMigrateAttempted()
    fun onMigrateSuccess()
    fun onMigrateFailure(errorMessage: String?, errorCode: Int?)
    fun onGetPreactivationsAttempted()
    fun onGetPreactivationsSuccess(count: Int)
    fun onGetPreactivationsFailure(errorMessage: String?, errorCode: Int?)
}
