/*
 * Drives device onboarding over a BLE service as a stream of progress events, and pulls device
 * logs into a sink. performOnboardingWithProgress reads device data, then sends Wi-Fi credentials
 * and setup in one command. It then follows status notifications until the backend is reached or
 * an error status arrives. fetchLogs subscribes to the log transfer before requesting logs, and
 * waits for the transfer to finish before closing the progress channel.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.SendLogs
import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.WifiCredentialsAndSetupCommand
import com.normetra.bleak.bleservice.mockingbird.collectLogs
import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingServiceV4
import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingStatusV4
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.io.Sink
import timber.log.Timber

/**
 * Adapts the given service to OnboardingServiceProtocol and keeps no state of its own, so separate
 * calls do not share anything but bleService.
 */
class OnboardingServiceV4Protocol(
    private val bleService: OnboardingServiceV4,
) : OnboardingServiceProtocol {

    override fun performOnboardingWithProgress(
        wifiCredentials: WifiCredentials,
        setup: Setup,
    ): Flow<OnboardingProgress> = flow {
        emit(
            OnboardingProgress.ReceivedDeviceIdentification(
                deviceData = bleService.getDeviceData(),
            ),
        )

        Timber.tag("bleak").d("Sending Setup command")
        emit(OnboardingProgress.SendingSetup)
        try {
            bleService.send(
                WifiCredentialsAndSetupCommand(
                    wifiCredentials = wifiCredentials,
                    setup = setup,
                ),
            )
        } catch (t: Throwable) {
            // Cancellation is rethrown so a cancelled collector stops the flow instead of seeing
            // Failed. Any other send failure becomes a Failed event and ends the flow without
            // waiting for status.
            if (t is CancellationException) throw t
            emit(OnboardingProgress.Failed(OnboardingError.BleakError(t)))
            return@flow
        }
        emit(OnboardingProgress.WaitingForWifiConnected)

        Timber.tag("bleak").d("Waiting for onboarding status")
        // Intermediate statuses become progress events as they arrive, and first stops collecting
        // at the first terminal status. For example, WifiConnected, InternetConnected,
        // BackendConnected yields WaitingForInternetConnected, WaitingForBackendConnected, then
        // Complete. If the status flow ends with no terminal status, first throws
        // NoSuchElementException out of this flow.
        val finalStatus = bleService.observeOnboardingStatus()
            .onEach { status ->
                Timber.tag("bleak").d("Onboarding status: $status")
                when (status.status) {
                    OnboardingStatusV4.WifiConnected -> emit(OnboardingProgress.WaitingForInternetConnected)
                    OnboardingStatusV4.InternetConnected -> emit(OnboardingProgress.WaitingForBackendConnected)
                    else -> {
                        // BackendConnected and error statuses are handled after first() below.
                    }
                }
            }
            .first { status ->
                status.status == OnboardingStatusV4.BackendConnected || status.status.isError()
            }

        // An error status is converted and wrapped, so collectors receive a Failed event rather
        // than an exception.
        if (finalStatus.status.isError()) {
            val error = finalStatus.status.toOnboardingStatusError()
            emit(
                OnboardingProgress.Failed(
                    OnboardingError.OnboardingFailed(error)
                )
            )
        } else {
            emit(OnboardingProgress.Complete)
        }
    }

    /**
     * Suspends until the whole transfer has been collected into the sink. progressChannel is
     * closed only when the scope finishes without an exception.
     */
    override suspend fun fetchLogs(sink: Sink, progressChannel: SendChannel<Float>) {
        coroutineScope {
            // The transfer is observed before SendLogs goes out, so its first message is not missed.
            val subscribed = CompletableDeferred<Unit>()
            val transfer = launch {
                collectLogs(bleService.observeLogTransfer().onStart { subscribed.complete(Unit) }, sink, progressChannel)
            }
            // launch only schedules the collector, so without this wait the request could go out
            // before collection starts.
            subscribed.await()
            bleService.send(SendLogs())
            // join keeps the caller suspended until collectLogs returns. A failure there cancels
            // the scope and is rethrown from coroutineScope.
            transfer.join()
        }
        progressChannel.close()
    }
}
