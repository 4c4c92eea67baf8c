/*
 * Runs one onboarding as a cold Flow of OnboardingProgress on top of the BLE onboarding service.
 * Collecting it reports the device identification, sends the Wi-Fi credentials and setup as one
 * command, then follows the device's status stream until BackendConnected or an error status. A
 * send failure or an error status ends the flow with Failed; otherwise it ends with Complete.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.WifiCredentialsAndSetupCommand
import com.normetra.bleak.bleservice.mockingbird.v3.OnboardingStatusV3

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.io.Sink

import timber.log.Timber

class OnboardingServiceV3(private val bleService: com.normetra.bleak.bleservice.mockingbird.v3.OnboardingServiceV3) :
    OnboardingServiceProtocol {
    /**
     * Nothing runs until the flow is collected, and each collection repeats the whole onboarding,
     * including the send.
     */
    override fun performOnboardingWithProgress(
        wifiCredentials: WifiCredentials,
        setup: Setup
    ): Flow<OnboardingProgress> = flow {
        emit(OnboardingProgress.ReceivedDeviceIdentification(bleService.deviceData))

        Timber.tag("bleak").d("Sending Setup command")
        emit(OnboardingProgress.SendingSetup)
        try {
            bleService.send(WifiCredentialsAndSetupCommand(wifiCredentials, setup))
        } catch (e: Throwable) {
            // Cancellation is rethrown so that cancelling the collector still stops the flow
            // instead of being reported as a Failed step.
            if (e is CancellationException) throw e
            emit(OnboardingProgress.Failed(OnboardingError.BleakError(e)))
            // Ends the flow after a failed send, so no status is awaited.
            return@flow
        }

        emit(OnboardingProgress.WaitingForWifiConnected)
        Timber.tag("bleak").d("Waiting for onboarding status")
        // Report intermediate steps until the device reaches a final state
        val onboardingStatus = bleService.observeOnboardingStatus()
            .onEach {
                Timber.tag("bleak").d("Onboarding status: $it")
                // WifiConnected means the internet is awaited next, and InternetConnected means
                // the backend is; other statuses emit nothing.
                when (it.status) {
                    OnboardingStatusV3.WifiConnected -> {
                        emit(OnboardingProgress.WaitingForInternetConnected)
                    }
                    OnboardingStatusV3.InternetConnected -> {
                        emit(OnboardingProgress.WaitingForBackendConnected)
                    }
                    else -> Unit
                }
            }
            .first { it.status == OnboardingStatusV3.BackendConnected || it.status.isError() }

        // first returns the first final status, or throws if the stream ends before one arrives,
        // so only error versus BackendConnected is left to tell apart.
        if (onboardingStatus.status.isError()) {
            val e = onboardingStatus.status.toOnboardingStatusError()
            emit(OnboardingProgress.Failed(OnboardingError.OnboardingFailed(e)))
        } else {
            emit(OnboardingProgress.Complete)
        }
    }

    override suspend fun fetchLogs(
        sink: Sink,
        progressChannel: SendChannel<Float>
    ): Unit = throw NotImplementedError()
}
