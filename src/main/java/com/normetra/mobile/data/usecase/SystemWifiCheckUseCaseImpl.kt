/*
 * Turns the listener-based SystemWifiCheckManager into a single suspend call. The call returns
 * true when the system connects and false for any failure reason.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class SystemWifiCheckUseCaseImpl(
    private val systemWifiCheckManager: SystemWifiCheckManager,
) : SystemWifiCheckUseCase {
    override suspend fun isWifiConnected(locationId: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            systemWifiCheckManager.checkSystemWifiBySid(
                locationId,
                object : SystemWifiCheckManager.Listener {
                    override fun onSystemConnectedToWifi() {
                        continuation.resume(true)
                    }

                    override fun onSystemFailedToConnect(reason: SystemWifiCheckFailReason) {
                        // The reason is dropped, so every failure reason gives the same false
                        // result.
                        continuation.resume(false)
                    }
                }
            )

            // Cancelling the waiting coroutine also calls stopCheck on the manager. The handler is
            // registered only after the check has started.
            continuation.invokeOnCancellation {
                systemWifiCheckManager.stopCheck()
            }
        }
}
