/*
 * Contract for asking whether Wi-Fi scanning is permitted, called as service().
 */
package com.normetra.mobile.services

interface WifiScanningPermissionStatusService {
    operator fun invoke(): Boolean
}
