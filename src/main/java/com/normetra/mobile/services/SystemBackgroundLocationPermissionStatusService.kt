/*
 * Contract for asking whether background location access is granted to the app.
 */
package com.normetra.mobile.services

interface SystemBackgroundLocationPermissionStatusService {
    operator fun invoke(): Boolean
}
