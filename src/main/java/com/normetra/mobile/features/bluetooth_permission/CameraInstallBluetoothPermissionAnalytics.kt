/*
 * Reports Bluetooth permission flow callbacks as camera-setup analytics events, tagging each one
 * with the type given at construction so events can be told apart by setup type. The permission
 * callbacks use the BLE permission events, and the service callbacks use the shared camera-setup
 * enable events.
 */
package com.normetra.mobile.features.bluetooth_permission

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionAnalytics

/**
 * The type value is sent unchanged as the type property on every event this class sends.
 */
class CameraInstallBluetoothPermissionAnalytics(
    val analyticsRepository: AnalyticsRepository,
    val type: String
) : BluetoothPermissionAnalytics {
    override fun onPermissionScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_BLE_Permission_Viewed, "type" to type)
    }

    override fun onPermissionDeadEndScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_BLE_Permission_Dead_End, "type" to type)
    }

    /**
     * The grant tap sends no event here, so only the result of the permission request is recorded,
     * through onPermissionGranted or onPermissionDenied.
     */
    override fun onGrantPermission() {
        // Nothing
    }

    override fun onPermissionGranted() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_BLE_Permission_Granted, "type" to type)
    }

    override fun onPermissionDenied() {
        analyticsRepository.send(AnalyticsEvent.Camera_Setup_BLE_Permission_Denied, "type" to type)
    }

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
