/*
 * Turns each SDK onboarding progress item into exactly one ConnectStep and emits it to the
 * downstream collector, so the step flow mirrors the progress flow one to one. Before emitting,
 * several branches write to the model's onboarding repository (the backend retry counter and the
 * voltage status) and report analytics, so anything reading the repository after a step arrives
 * sees the matching value. The Complete branch also reads the repository and relies on cameraBleId
 * having been stored earlier.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.bleak.mockingbirdSupport.OnboardingDeviceDataNotFoundException
import com.normetra.bleak.mockingbirdSupport.OnboardingError
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress
import com.normetra.mobile.feature.camera_ble_onboarding.VoltageStatus
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Maps SDK [OnboardingProgress] items to [ConnectStep]s and emits them downstream.
 *
 * Along the way it records analytics, tracks the backend retry counter and the
 * voltage status in the onboarding repository, and logs voltage events.
 */
internal class ProgressStepCollector(
    private val model: CameraBleConnectViewModel,
    private val downstream: FlowCollector<ConnectStep>,
) : FlowCollector<OnboardingProgress> {

    override suspend fun emit(value: OnboardingProgress) {
        // Progress kinds that no branch matches fall through to the final else and become
        // ConnectStep.Connecting.
        val step = when (value) {
            OnboardingProgress.Idle -> ConnectStep.Idle
            OnboardingProgress.ExchangingKeys -> ConnectStep.KeyExchange
            is OnboardingProgress.ReceivedDeviceIdentification -> {
                ConnectStep.DeviceIdentification(value.deviceData)
            }
            OnboardingProgress.SendingWifiCredentials -> ConnectStep.SendingWifiInfo
            OnboardingProgress.SendingSetup -> ConnectStep.SendingSetup
            // All three waiting phases collapse into one ConnectingToWiFi step, so the UI cannot
            // tell which network stage is still pending.
            OnboardingProgress.WaitingForWifiConnected,
            OnboardingProgress.WaitingForInternetConnected,
            OnboardingProgress.WaitingForBackendConnected,
            -> ConnectStep.ConnectingToWiFi
            OnboardingProgress.Complete -> {
                // Complete counts as success only when cameraBleId is non-null, and success
                // analytics are recorded only on that path.
                if (model.onboardingRepository.cameraBleId == null) {
                    // Setup finished but no device data was stored.
                    ConnectStep.Failure(
                        FailureReason.Disconnect(OnboardingDeviceDataNotFoundException("Device data not found")),
                    )
                } else {
                    model.analytics.onWiFiConnectSuccess()
                    ConnectStep.Done
                }
            }
            is OnboardingProgress.Failed -> {
                // This when has no else branch, so a new OnboardingError subtype must get its own
                // message branch here before the code compiles.
                val message = when (val error = value.error) {
                    is OnboardingError.BleakError -> error.e.message
                    is OnboardingError.OnboardingFailed -> error.onboardingStatusError.message
                }
                model.analytics.onWiFiConnectFail(message)

                val failure = FailureReason.SetupFailure(value.error)
                val failureStep = ConnectStep.Failure(failure)

                // Count consecutive backend failures; any other failure resets the count.
                if (with(model) { failureStep.isBackendFailure() }) {
                    // For example, three backend failures in a row leave the counter at 3; the
                    // Complete and voltage branches leave it unchanged.
                    model.onboardingRepository.backendRetryAttempts++
                } else {
                    model.onboardingRepository.backendRetryAttempts = 0
                }
                failureStep
            }
            OnboardingProgress.VoltageGood -> {
                Timber.tag("CameraBleOnboarding").d("VoltageGood Received")
                model.onboardingRepository.voltageStatus = VoltageStatus.VoltageGood
                ConnectStep.VoltageGood
            }
            is OnboardingProgress.VoltageWarning -> {
                model.analytics.onCameraSetupVoltageError(value.warning)
                Timber.tag("CameraBleOnboarding").w("VoltageWarning Received: {${value.warning}")
                model.onboardingRepository.voltageStatus = VoltageStatus.VoltageLow
                ConnectStep.VoltageWarning
            }
            is OnboardingProgress.VoltageError -> {
                Timber.tag("CameraBleOnboarding").e("VoltageError Received: {${value.error}, isBypassed=${value.isBypassed}")
                model.analytics.onCameraSetupVoltageError(value.error)
                // A bypassed voltage error is downgraded to the warning path, with the same
                // repository status and step as VoltageWarning; the analytics call above fires in
                // both cases.
                if (value.isBypassed) {
                    model.onboardingRepository.voltageStatus = VoltageStatus.VoltageLow
                    ConnectStep.VoltageWarning
                } else {
                    model.onboardingRepository.voltageStatus = VoltageStatus.VoltageError
                    // No voltage bypass.
                    ConnectStep.Failure(FailureReason.VoltageError)
                }
            }
            else -> ConnectStep.Connecting
        }
        // The step is emitted after the repository writes above, so downstream handlers see the
        // updated voltage status and retry count.
        downstream.emit(step)
    }
}
