/*
 * Sealed, serializable exception hierarchy for network setup failures, letting a `when` over them
 * be exhaustive; each case overrides `message`, and only one carries an attempt count.
 */
package com.normetra.mobile.features.wifi_connect

import kotlinx.serialization.Serializable

@Serializable
sealed class NetworkSetupException : Exception() {

    /**
     * Being a data class, two instances compare equal when both attempt and message match, unlike
     * the other cases.
     */
    @Serializable
    data class BackEndFailure(
        val attempt: Int,
        override val message: String? = null,
    ) : NetworkSetupException()

    @Serializable
    class WrongPassword(
        override val message: String? = null,
    ) : NetworkSetupException()

    @Serializable
    class WrongNetwork(
        override val message: String? = null,
    ) : NetworkSetupException()

    @Serializable
    class ConnectedNoInternet(
        override val message: String? = null,
    ) : NetworkSetupException()
}
