/*
 * Drives device onboarding over BLE as a cold flow of OnboardingProgress steps. Each collection
 * reads device data, sends WiFi credentials, waits on the status stream for internet access or an
 * error, sends the setup command, then waits for backend connection or an error. The flow returns
 * right after any Failed emission, so later steps never run.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.SetupCommand
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.WifiCredentialsCommand
import com.normetra.bleak.bleservice.mockingbird.v2.OnboardingStatusV2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.io.Sink
import timber.log.Timber

class OnboardingServiceV2(
    private val bleService: com.normetra.bleak.bleservice.mockingbird.v2.OnboardingServiceV2,
) : OnboardingServiceProtocol {

    /**
     * Nothing runs until the flow is collected, and collecting it again restarts from the
     * device-data read.
     */
    override fun performOnboardingWithProgress(wifiCredentials: WifiCredentials, setup: Setup): Flow<OnboardingProgress> = flow {
        emit(OnboardingProgress.ReceivedDeviceIdentification(bleService.getDeviceData()))

        Timber.tag("bleak").d("Sending WiFi credentials for ${wifiCredentials.ssid}")
        emit(OnboardingProgress.SendingWifiCredentials)
        // runCatching turns a send failure into a Failed step instead of a thrown exception.
        val wifiResult = kotlin.runCatching {
            bleService.send(WifiCredentialsCommand(wifiCredentials))
        }
        wifiResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) {
                throw error
            }
            emit(OnboardingProgress.Failed(OnboardingError.BleakError(error)))
            return@flow
        }

        emit(OnboardingProgress.WaitingForWifiConnected)
        Timber.tag("bleak").d("Waiting for Connected to Internet status")
        val connectedTimestamp = bleService.observeOnboardingStatus()
            .onEach {
                Timber.tag("bleak").d("Onboarding status: $it")
                // Emitted for each WifiConnected status seen before the terminal one, so the
                // collector may see it more than once.
                if (it.status == OnboardingStatusV2.WifiConnected) {
                    emit(OnboardingProgress.WaitingForInternetConnected)
                }
            }
            .first { it.status == OnboardingStatusV2.InternetConnected || it.status.isError() }
        if (connectedTimestamp.status.isError()) {
            val onboardingError = connectedTimestamp.status.toOnboardingStatusError()
            emit(OnboardingProgress.Failed(OnboardingError.OnboardingFailed(onboardingError)))
            return@flow
        }

        Timber.tag("bleak").d("Sending Setup command")
        emit(OnboardingProgress.SendingSetup)
        val setupResult = kotlin.runCatching {
            bleService.send(SetupCommand(setup))
        }
        setupResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) {
                throw error
            }
            emit(OnboardingProgress.Failed(OnboardingError.BleakError(error)))
            return@flow
        }

        emit(OnboardingProgress.WaitingForBackendConnected)
        Timber.tag("bleak").d("Waiting for onboarding status")
        // Collects the status stream anew and stops at BackendConnected, which gives Complete, or
        // at any error status, which gives Failed.
        val finalTimestamp = bleService.observeOnboardingStatus()
            .onEach {
                Timber.tag("bleak").d("Onboarding status: $it")
            }
            .first { it.status == OnboardingStatusV2.BackendConnected || it.status.isError() }
        if (finalTimestamp.status.isError()) {
            emit(OnboardingProgress.Failed(OnboardingError.OnboardingFailed(finalTimestamp.status.toOnboardingStatusError())))
        } else {
            emit(OnboardingProgress.Complete)
        }
    }

    override suspend fun fetchLogs(sink: Sink, progressChannel: SendChannel<Float>) {
        throw NotImplementedError()
    }
}
