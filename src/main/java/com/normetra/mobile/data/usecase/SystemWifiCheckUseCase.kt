/*
 * Suspends until the system reports whether it joined the Wi-Fi for a location.
 */
package com.normetra.mobile.data.usecase

interface SystemWifiCheckUseCase {
    suspend fun isWifiConnected(locationId: String): Boolean
}
