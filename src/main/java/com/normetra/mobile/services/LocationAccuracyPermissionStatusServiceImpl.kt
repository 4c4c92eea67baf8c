/*
 * Asks the Play services settings client whether Google Location Accuracy is on, suspending the
 * caller until the task answers.
 */
package com.normetra.mobile.services

import android.content.Context
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.tasks.await

internal class LocationAccuracyPermissionStatusServiceImpl(
    private val appContext: Context
) : LocationAccuracyPermissionStatusService {

    override suspend fun invoke(): Boolean {
        val locationSettingsClient: SettingsClient =
            LocationServices.getSettingsClient(appContext)

        // await() rethrows the task's exception if the query fails, so callers see an exception
        // rather than false.
        val authorized = locationSettingsClient
            .isGoogleLocationAccuracyEnabled()
            .await() // suspends until the task completes

        return authorized
    }
}
