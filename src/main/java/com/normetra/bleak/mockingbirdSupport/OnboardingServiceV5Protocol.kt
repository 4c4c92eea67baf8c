/*
 * Runs a device's BLE onboarding as a cold progress flow and also streams the device's logs into a
 * sink. Each onboarding run exchanges keys if this instance has not yet done so. It then starts a
 * collector on the connection scope that sorts incoming status messages into three one-shot
 * deferreds. After that it sends GetDeviceData, GetVoltageStatus and the Wi-Fi/setup command in
 * that order, waiting on the matching deferred after each. Log fetching likewise subscribes to the
 * transfer before sending SendLogs, so the device's first reply cannot arrive unobserved.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.DeviceData
import com.normetra.bleak.bleservice.mockingbird.GetDeviceData
import com.normetra.bleak.bleservice.mockingbird.GetVoltageStatus
import com.normetra.bleak.bleservice.mockingbird.SendLogs
import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.collectLogs
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.WifiCredentialsAndSetupCommand
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingServiceV5
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusMessageV5
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5.ErrorHardwareVoltageCritical
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5.ErrorHardwareVoltageHigh
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5.ErrorHardwareVoltageLow
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5.ErrorHardwareVoltageUnknown
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5.HardwareVoltageLevelOk
import com.normetra.bleak.mockingbirdSupport.OnboardingError.BleakError
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.Complete
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.ExchangingKeys
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.Failed
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.ReceivedDeviceIdentification
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.SendingSetup
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.VoltageError
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.VoltageGood
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.VoltageWarning
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.WaitingForBackendConnected
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.WaitingForInternetConnected
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress.WaitingForWifiConnected

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.io.Sink

import timber.log.Timber

/**
 * Adapts an OnboardingServiceV5 to OnboardingServiceProtocol; the only state it keeps between
 * calls is whether keys have already been exchanged.
 */
class OnboardingServiceV5Protocol(
    private val bleService: OnboardingServiceV5
) : OnboardingServiceProtocol {
    /**
     * Set only after bleService.exchangeKeys returns without throwing, so a failed exchange is
     * tried again on the next onboarding run, and once it is true every later run skips the
     * ExchangingKeys step.
     */
    private var keysExchanged = false

    /**
     * Each collection of the returned flow runs the whole sequence again; every failure path sends
     * one final progress value and returns, ending the flow.
     */
    override fun performOnboardingWithProgress(
        wifiCredentials: WifiCredentials,
        setup: Setup
    ): Flow<OnboardingProgress> = channelFlow {
        if (!keysExchanged) {
            send(ExchangingKeys)
            // On failure the throwable is wrapped in BleakError and keysExchanged stays false.
            runCatchingCancelable { exchangeKeys() }
                .onFailure {
                    Timber.e(it, "ExchangingKeys Error")
                    send(Failed(BleakError(it)))
                    return@channelFlow
                }
        }
        // Each deferred keeps only the first value it is completed with, since later complete
        // calls return false and are ignored; a second DeviceDataMessage or voltage status
        // therefore changes nothing.
        val deviceDataResult = CompletableDeferred<DeviceData>()
        val voltageStatusResult = CompletableDeferred<OnboardingStatusV5>()
        val onboardingResult = CompletableDeferred<OnboardingStatusV5>()
        // Completes once the status collection has started, so no status message is missed
        val onboardingStatusCollector =
            CompletableDeferred<Unit>().apply {
                // Launched in the connection scope rather than this flow's scope; it ends at the
                // first BackendConnected or non-voltage error status, when that scope ends, or when
                // this onboarding flow completes, returns or is cancelled.
                bleService.connectionScope.launch {
                    bleService.observeOnboardingStatus()
                        .onStart {
                            // onStart runs before the upstream status flow is collected, so the
                            // await below resumes only once the observer is in place.
                            complete(Unit)
                        }.map {
                            it.message
                        }.onEach {
                            Timber.tag("bleak").d("Onboarding status: $it")
                            when (it) {
                                is OnboardingStatusMessageV5.DeviceDataMessage -> {
                                    deviceDataResult.complete(it.deviceData)
                                }

                                is OnboardingStatusMessageV5.OnboardingStatusMessage -> {
                                    when (it.onboardingStatus) {
                                        OnboardingStatusV5.WifiConnected -> {
                                            // send goes to this channelFlow's channel from the
                                            // collector coroutine, so these progress values can
                                            // interleave with those sent by the main sequence.
                                            send(WaitingForInternetConnected)
                                        }

                                        OnboardingStatusV5.InternetConnected -> {
                                            send(WaitingForBackendConnected)
                                        }

                                        OnboardingStatusV5.HardwareVoltageLevelOk,
                                        OnboardingStatusV5.ErrorHardwareVoltageLow,
                                        OnboardingStatusV5.ErrorHardwareVoltageHigh,
                                        OnboardingStatusV5.ErrorHardwareVoltageCritical,
                                        OnboardingStatusV5.ErrorHardwareVoltageUnknown,
                                        -> {
                                            // Only these five statuses ever complete
                                            // voltageStatusResult, so the voltage check below
                                            // receives one of them or times out.
                                            voltageStatusResult.complete(it.onboardingStatus)
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }.filterIsInstance<OnboardingStatusMessageV5.OnboardingStatusMessage>()
                        .first {
                            // Any error status other than a voltage status ends collection;
                            // isError() is false for the voltage statuses, which are handled
                            // through voltageStatusResult.
                            it.onboardingStatus == OnboardingStatusV5.BackendConnected ||
                                it.onboardingStatus.isError()
                        }.also {
                            // Records the terminal status for the setup step; if it arrives before
                            // setup is sent, it waits in the deferred until then.
                            onboardingResult.complete(it.onboardingStatus)
                        }
                }.also { collector ->
                    this@channelFlow.coroutineContext[Job]?.invokeOnCompletion { collector.cancel() }
                }
            }

        // Sending GetDeviceData before this point could let the reply arrive before anything is
        // listening.
        onboardingStatusCollector.await()

        Timber.tag("bleak").d("Sending Device Data command")
        runCatchingCancelable { bleService.send(GetDeviceData()) }
            .onFailure {
                Timber.tag("bleak").e(it, "GetDeviceData Error")
                send(Failed(BleakError(it)))
                return@channelFlow
            }

        Timber.tag("bleak").d("Waiting For Device Data response")
        val deviceData =
            runCatchingCancelable {
                // withTimeoutOrNull yields null after 30 seconds, which error turns into an
                // exception; a timeout and any other failure both end in the same
                // OnboardingDeviceDataNotFoundException, and the original cause is only logged.
                withTimeoutOrNull(30.seconds) {
                    deviceDataResult.await()
                } ?: error("Timed out waiting for device data")
            }.getOrElse {
                Timber.tag("bleak").e(it, "Failed to retrieve device data")
                send(Failed(BleakError(OnboardingDeviceDataNotFoundException(DEVICE_DATA_NOT_FOUND_MESSAGE))))
                return@channelFlow
            }

        // Device identification is reported before the voltage check, so a later voltage error
        // still leaves the collector holding the device data.
        send(ReceivedDeviceIdentification(deviceData))

        Timber.tag("bleak").d("Sending Voltage Status Command")
        runCatchingCancelable { bleService.send(GetVoltageStatus()) }
            .onFailure {
                Timber.tag("bleak").e(it, "GetVoltageStatus Error")
                send(Failed(BleakError(it)))
                return@channelFlow
            }

        Timber.tag("bleak").d("Waiting For Voltage Status response")
        val voltageOnboardingStatus =
            runCatchingCancelable {
                withTimeoutOrNull(30.seconds) {
                    voltageStatusResult.await()
                } ?: error("Timed out waiting for voltage status")
            }.getOrElse {
                Timber.tag("bleak").e(it, "Failed to retrieve voltage status")
                // As with device data, a timeout and any other failure are both reported as
                // OnboardingVoltageStatusNotFoundException with a fixed message.
                send(Failed(BleakError(OnboardingVoltageStatusNotFoundException(VOLTAGE_TIMEOUT_MESSAGE))))
                return@channelFlow
            }

        // For example, ErrorHardwareVoltageCritical with the bypass disabled sends VoltageError(…,
        // false) and ends the flow without sending Failed, whereas ErrorHardwareVoltageLow sends
        // VoltageWarning and continues to setup.
        when (voltageOnboardingStatus) {
            HardwareVoltageLevelOk -> {
                send(VoltageGood)
            }

            ErrorHardwareVoltageLow -> {
                // Voltage low is only a warning state
                send(VoltageWarning(OnboardingError.OnboardingFailed(voltageOnboardingStatus.toOnboardingStatusError())))
            }

            ErrorHardwareVoltageHigh,
            ErrorHardwareVoltageCritical,
            ErrorHardwareVoltageUnknown,
            -> {
                send(
                    VoltageError(
                        OnboardingError.OnboardingFailed(voltageOnboardingStatus.toOnboardingStatusError()),
                        bleService.isBleCameraVoltageErrorBypassEnabled,
                    ),
                )
                // If camera bypass configuration is not enabled then we do not want to continue with onboarding
                if (!bleService.isBleCameraVoltageErrorBypassEnabled) {
                    return@channelFlow
                }
            }

            else -> error("Bad value for voltage status: $voltageOnboardingStatus")
        }

        Timber.tag("bleak").d("Sending Setup command")
        // Reached after VoltageGood, after VoltageWarning, or after VoltageError when the bypass
        // is enabled.
        send(SendingSetup)

        // The onFailure below covers everything in this block, including the command send, the
        // progress sends and the wait for the final status, and reports any of these failures as a
        // BleakError.
        runCatchingCancelable {
            bleService.send(WifiCredentialsAndSetupCommand(wifiCredentials, setup)).also {
                // Sent only after the command send returns; later progress such as
                // WaitingForInternetConnected comes from the collector as the device reports it.
                send(WaitingForWifiConnected)
                Timber.tag("bleak").d("Waiting for onboarding status")
                // Has no timeout of its own; it resumes when the collector sees BackendConnected
                // or a non-voltage error, or ends when this flow is cancelled.
                val onboardingStatus = onboardingResult.await()
                // If a non-voltage error status arrived earlier, this returns it at once and
                // reports Failed as soon as setup has been sent.
                if (onboardingStatus.isError()) {
                    // The device's error status is mapped into OnboardingFailed here rather than
                    // into BleakError, keeping device-reported failures apart from transport
                    // failures.
                    val onboardingStatusError = onboardingStatus.toOnboardingStatusError()
                    send(Failed(OnboardingError.OnboardingFailed(onboardingStatusError)))
                } else {
                    send(Complete)
                }
            }
        }.onFailure {
            Timber.tag("bleak").e(it, "WifiCredentialsAndSetupCommand Error")
            send(Failed(BleakError(it)))
        }
    }

    /**
     * Returns only after collectLogs finishes, because coroutineScope waits for the transfer job;
     * the progress channel is closed afterwards so its receiver sees the end of the values.
     */
    override suspend fun fetchLogs(
        sink: Sink,
        progressChannel: SendChannel<Float>,
    ) {
        coroutineScope {
            // The transfer is observed before SendLogs goes out, so its first message is not missed.
            val subscribed = CompletableDeferred<Unit>()
            // Launched as a child so the transfer subscription runs at the same time as the
            // SendLogs command below.
            val transfer = launch {
                collectLogs(bleService.observeLogTransfer().onStart { subscribed.complete(Unit) }, sink, progressChannel)
            }
            // Same order as in onboarding: subscribe first, then trigger the device.
            subscribed.await()
            bleService.send(SendLogs())
            // The wait here lasts exactly as long as collectLogs keeps collecting the transfer
            // flow.
            transfer.join()
        }
        // Reached only after the scope above returns normally.
        progressChannel.close()
    }

    /**
     * The flag is set after the suspend call, so it becomes true only once the exchange has
     * returned.
     */
    private suspend fun exchangeKeys() {
        Timber.tag("bleak").d("Exchanging keys")
        bleService.exchangeKeys()
        keysExchanged = true
    }

    /**
     * Fixed messages for the exceptions that replace a device-data or voltage-status failure,
     * whatever the underlying cause was.
     */
    companion object {
        const val DEVICE_DATA_NOT_FOUND_MESSAGE = "Device data not found"
        const val VOLTAGE_TIMEOUT_MESSAGE = "Voltage timeout"
    }
}
