/*
 * Maps backend error responses from two response models onto a serializable navigation key that
 * picks which error dialog to show. Each companion factory groups several backend error codes
 * under one dialog kind and returns null for any code it does not list. The SS2 mapping never
 * yields BaseStationAlreadyActive or DefaultMasterPin; only the SS3 mapping produces those.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import kotlinx.serialization.Serializable

/**
 * Serializable together with NavKey so the route, including its enum field, can be encoded by
 * kotlinx.serialization as a navigation key.
 */
@Serializable
data class BackendErrorDialogRoute(val type: BackendErrorType) : NavKey {

    /**
     * Must be serializable as well, because it is the route's only property.
     */
    @Serializable
    enum class BackendErrorType {
        /**
         * Reached when the account or remote-management error codes come back, as mapped by both
         * factories below.
         */
        NoInteractivePlan,
        NoActiveSubscription,
        BaseStationUpdating,
        BaseStationConnectionTimeout,
        BaseStationWrongVersion,
        BaseStationAlreadyActive,
        DefaultMasterPin,
    }

    companion object {
        /**
         * Returns the matching route or null, so a null result means this error has no dedicated
         * dialog; for example SUBSCRIPTION_LOCKED gives NoActiveSubscription, while any unlisted
         * code falls to else.
         */
        fun fromBackendError(backendError: BackendErrorSS3): BackendErrorDialogRoute? {
            return when (backendError.errorType) {
                BackendErrorSS3.ErrorType.ACCOUNT_NOT_AUTHORIZED,
                BackendErrorSS3.ErrorType.NO_REMOTE_MANAGEMENT,
                    -> BackendErrorDialogRoute(BackendErrorType.NoInteractivePlan)
                BackendErrorSS3.ErrorType.SUBSCRIPTION_LOCKED,
                BackendErrorSS3.ErrorType.SUBSCRIPTION_NOT_ACTIVE,
                BackendErrorSS3.ErrorType.SUBSCRIPTION_NOT_AUTHORIZED,
                    -> BackendErrorDialogRoute(BackendErrorType.NoActiveSubscription)
                BackendErrorSS3.ErrorType.PENDING_REMOTE_ACTION,
                    -> BackendErrorDialogRoute(BackendErrorType.BaseStationUpdating)
                BackendErrorSS3.ErrorType.REMOTE_ACTION_TIMEOUT,
                    -> BackendErrorDialogRoute(BackendErrorType.BaseStationConnectionTimeout)
                // REMOTE_ACCOUNT_MISMATCH shares the wrong-version dialog rather than having its
                // own type.
                BackendErrorSS3.ErrorType.WRONG_BASE_STATION_VERSION,
                BackendErrorSS3.ErrorType.REMOTE_ACCOUNT_MISMATCH,
                    -> BackendErrorDialogRoute(BackendErrorType.BaseStationWrongVersion)
                BackendErrorSS3.ErrorType.BASE_SERIAL_ALREADY_ACTIVE,
                    -> BackendErrorDialogRoute(BackendErrorType.BaseStationAlreadyActive)
                BackendErrorSS3.ErrorType.MASTER_PIN_IS_DEFAULT,
                    -> BackendErrorDialogRoute(BackendErrorType.DefaultMasterPin)
                else -> null
            }
        }

        /**
         * Same grouping for the SS2 model, except that INVALID_ACCOUNT also maps to
         * NoInteractivePlan and REMOTE_NO_IP maps to BaseStationWrongVersion.
         */
        fun fromBackendError(backendError: BackendErrorSS2): BackendErrorDialogRoute? {
            return when (backendError.errorType) {
                BackendErrorSS2.ErrorType.USER_NOT_AUTHORIZED,
                BackendErrorSS2.ErrorType.INVALID_ACCOUNT,
                BackendErrorSS2.ErrorType.NO_REMOTE_MANAGEMENT,
                -> BackendErrorDialogRoute(BackendErrorType.NoInteractivePlan)
                BackendErrorSS2.ErrorType.SUBSCRIPTION_LOCKED,
                BackendErrorSS2.ErrorType.SUBSCRIPTION_NOT_ACTIVE,
                BackendErrorSS2.ErrorType.SUBSCRIPTION_NOT_AUTHORIZED,
                -> BackendErrorDialogRoute(BackendErrorType.NoActiveSubscription)
                BackendErrorSS2.ErrorType.PENDING_REMOTE_ACTION,
                -> BackendErrorDialogRoute(BackendErrorType.BaseStationUpdating)
                BackendErrorSS2.ErrorType.REMOTE_ACTION_TIMEOUT,
                -> BackendErrorDialogRoute(BackendErrorType.BaseStationConnectionTimeout)
                BackendErrorSS2.ErrorType.WRONG_BASE_STATION_VERSION,
                BackendErrorSS2.ErrorType.REMOTE_ACCOUNT_MISMATCH,
                BackendErrorSS2.ErrorType.REMOTE_NO_IP,
                -> BackendErrorDialogRoute(BackendErrorType.BaseStationWrongVersion)
                else -> null
            }
        }
    }
}
