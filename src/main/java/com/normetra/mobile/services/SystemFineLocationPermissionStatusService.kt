/*
 * Contract for asking whether fine location permission is granted to the app.
 */
package com.normetra.mobile.services

interface SystemFineLocationPermissionStatusService {
    operator fun invoke(): Boolean
}
