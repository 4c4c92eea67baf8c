/*
 * Delegates the fine location check to Utility.isFineLocationPermissionGranted, passing the
 * context held by the instance.
 */
package com.normetra.mobile.services

import android.content.Context
import com.normetra.mobile.utils.Utility

internal class SystemFineLocationPermissionStatusServiceImpl(
    private val appContext: Context,
) : SystemFineLocationPermissionStatusService {

    override fun invoke(): Boolean = Utility.isFineLocationPermissionGranted(appContext)

}
