/*
 * Reports the same flow callbacks as camera-setup analytics events for devices that need location
 * permission, tagging each event with the given type. It differs from
 * CameraInstallBluetoothPermissionAnalytics only in its four permission events, which use
 * location-permission events. Its Bluetooth-enable and location-service events are the same as in
 * that class.
 */
package com.normetra.mobile.features.bluetooth_permission

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionAnalytics

class CameraInstallLegacyPermissionAnalytics(
    val analyticsRepository: AnalyticsRepository,
    val type: String
) : BluetoothPermissionAnalytics {
    override fun onPermissionScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Location_Permission_Viewed, "type" to type)
    }

    override fun onPermissionDeadEndScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Loc_Permission_Dead_End, "type" to type)
    }

    /**
     * As in the Bluetooth variant, the grant tap sends nothing, and only the permission outcome is
     * recorded.
     */
    override fun onGrantPermission() {
        // Do nothing
    }

    override fun onPermissionGranted() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Location_Permission_Granted, "type" to type)
    }

    override fun onPermissionDenied() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Location_Permission_Denied, "type" to type)
    }

    /**
     * Sends the same BLE-enable event as the Bluetooth variant, so these events cannot show which
     * permission path the user was on unless type tells them apart.
     */
    override fun onBluetoothServiceEnableViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_BLE_Enable_Viewed, "type" to type)
    }

    override fun onEnableBluetoothService() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Enable_Bluetooth_Clicked, "type" to type)
    }

    override fun onEnableLocationService() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_Enable_Loc_Service_Clicked, "type" to type)
    }
}
