/*
 * Whether location service applies and, if it does, whether it is on.
 */
package com.normetra.mobile.feature.bluetooth_permission

sealed class LocationServiceState {
    data class Required(
        val isEnabled: Boolean
    ) : LocationServiceState()

    data object NotRequired : LocationServiceState()
}
