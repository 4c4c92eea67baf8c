/*
 * Maps the Bluetooth permission flow callbacks onto the base-station setup analytics events,
 * sending one event per callback through the injected AnalyticsRepository. The permission
 * callbacks report the setup's location-permission events, while the service callbacks report the
 * BLE and location-service events.
 */
package com.normetra.mobile.features.bluetooth_permission

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionAnalytics

class BSBluetoothPermissionAnalytics(
    private val analyticsRepository: AnalyticsRepository
) : BluetoothPermissionAnalytics {
    override fun onPermissionScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Location_Permission_Viewed)
    }

    override fun onPermissionDeadEndScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Loc_Permission_Dead_End_Viewed)
    }

    /**
     * onGrantPermission is the only callback here that attaches a property, and it reports the
     * shared primary-action event tagged with Screen set to Bluetooth_Permission.
     */
    override fun onGrantPermission() {
        analyticsRepository.send(
            AnalyticsEvent.BS_Setup_Primary_Action,
            "Screen" to "Bluetooth_Permission"
        )
    }

    override fun onPermissionGranted() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Location_Permission_Granted)
    }

    override fun onPermissionDenied() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Location_Permission_Denied)
    }

    override fun onBluetoothServiceEnableViewed() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_BLE_Enable_Viewed)
    }

    override fun onEnableBluetoothService() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Enable_Bluetooth_Clicked)
    }

    override fun onEnableLocationService() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Enable_Loc_Service_Clicked)
    }
}
