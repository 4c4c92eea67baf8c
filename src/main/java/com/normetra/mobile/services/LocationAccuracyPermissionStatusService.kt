/*
 * Suspending contract for asking whether the device's location accuracy setting is enabled.
 */
package com.normetra.mobile.services

interface LocationAccuracyPermissionStatusService {
    suspend operator fun invoke(): Boolean
}
