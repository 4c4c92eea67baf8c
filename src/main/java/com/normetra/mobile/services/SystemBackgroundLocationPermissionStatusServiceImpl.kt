/*
 * Returns true only when ContextCompat reports ACCESS_BACKGROUND_LOCATION as PERMISSION_GRANTED;
 * any other result, including denial, gives false.
 */
package com.normetra.mobile.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class SystemBackgroundLocationPermissionStatusServiceImpl(
    private val appContext: Context,
) : SystemBackgroundLocationPermissionStatusService {

    override fun invoke(): Boolean =
        ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

}
