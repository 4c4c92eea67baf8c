/*
 * Reports whether Wi-Fi scanning can run by combining three checks: the Boolean from
 * locationStatusUseCase, whether the GPS or network location provider is on, and WifiManager's
 * scan-always-available flag; all three must be true.
 */
package com.normetra.mobile.services

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager

class WifiScanningPermissionStatusServiceImpl(
    private val locationStatusUseCase: SystemFineLocationPermissionStatusService,
    private val appContext: Context
) : WifiScanningPermissionStatusService {

    override fun invoke(): Boolean {
        val wifiManager =
            appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val fineLocationStatus: Boolean = locationStatusUseCase()

        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider being on is enough; with both off the result is false whatever the other
        // checks return.
        val locationEnable =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return fineLocationStatus && locationEnable && wifiManager.isScanAlwaysAvailable
    }
}
