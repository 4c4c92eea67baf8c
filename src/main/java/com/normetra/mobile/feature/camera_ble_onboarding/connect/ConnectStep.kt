/*
 * Defines a closed set of connection steps as a sealed interface, so a `when` over ConnectStep
 * must cover every case; most steps are singleton data objects, and only DeviceIdentification and
 * Failure carry data.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.bleak.bleservice.mockingbird.DeviceData

sealed interface ConnectStep {
    data object Idle : ConnectStep
    data object WaitingConnectable : ConnectStep
    data object Connecting : ConnectStep
    data class DeviceIdentification(val deviceData: DeviceData) : ConnectStep
    data object VoltageGood : ConnectStep
    data object VoltageWarning : ConnectStep
    data object FetchingToken : ConnectStep
    data object KeyExchange : ConnectStep
    data object SendingWifiInfo : ConnectStep
    data object SendingSetup : ConnectStep
    data object ConnectingToWiFi : ConnectStep
    data object Done : ConnectStep
    data class Failure(val reason: FailureReason) : ConnectStep
}
