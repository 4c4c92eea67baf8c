/*
 * Models the exclusive states of a dashboard camera; being sealed, a `when` over them can cover
 * every case without an else branch.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError

sealed class DashboardCameraStatus {
    /**
     * Battery level is nullable, and performance mode defaults to off when not given.
     */
    data class Online(
        val batteryLevel: Float?,
        val batteryIsCharging: Boolean,
        val performanceModeEnabled: Boolean = false,
    ) : DashboardCameraStatus()

    data class OtaInProgress(val batteryLevel: Float?, val batteryIsCharging: Boolean) :
        DashboardCameraStatus()

    object PendingSetup : DashboardCameraStatus()
    object Offline : DashboardCameraStatus()
    /**
     * Keeps only the possibly-null level, with no charging flag.
     */
    data class BatteryEmpty(val batteryLevel: Float?) : DashboardCameraStatus()
    data class InitializationError(val errorType: DeviceInitializationError) :
        DashboardCameraStatus()
}
