package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.bleak.mockingbirdSupport.OnboardingError
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingResource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only setup failures count as BLE connection failures, and only when the error is absent or a
 * BleakError; token, disconnect and voltage failures never match.
 */
fun ConnectStep.Failure.isBLEConnectionFailed(): Boolean {
    return reason is FailureReason.SetupFailure &&
            (reason.error == null || reason.error is OnboardingError.BleakError)
}

/**
 * Every step before DeviceIdentification shows the connecting text, and every later step up to
 * Done shows the Wi-Fi text.
 */
internal fun ConnectStep.getStringForConnectingStep(resource: CameraBleOnboardingResource): StringResourceType =
    when (this) {
        ConnectStep.Idle, ConnectStep.WaitingConnectable, ConnectStep.Connecting -> resource.connectingScreenSupportingText
        is ConnectStep.DeviceIdentification -> resource.connectingToWifiSupportingText
        ConnectStep.VoltageGood, ConnectStep.VoltageWarning -> resource.connectingToWifiSupportingText
        ConnectStep.FetchingToken -> resource.connectingToWifiSupportingText
        ConnectStep.KeyExchange -> resource.connectingToWifiSupportingText
        ConnectStep.SendingWifiInfo -> resource.connectingToWifiSupportingText
        ConnectStep.SendingSetup -> resource.connectingToWifiSupportingText
        ConnectStep.ConnectingToWiFi -> resource.connectingToWifiSupportingText
        ConnectStep.Done -> resource.connectingToWifiSupportingText
        else -> CharSequenceHolder.Value(this.toString()).toResourceType()
    }

/**
 * Turns the listener-based token call into a suspend call that returns the token or throws.
 */
internal suspend fun CameraAccessTokenRepository.getCameraAccessToken(sid: String): String =
    suspendCancellableCoroutine { continuation ->
        getCameraAccessToken(
            sid,
            object : CameraAccessTokenRepository.GetCameraAccessTokenListener {
                // The expiry time is ignored; only the token string is returned.
                override fun onGetCameraAccessTokenSuccess(
                    cameraAccessToken: String,
                    expiresIn: Long,
                ) {
                    continuation.resume(cameraAccessToken)
                }

                override fun onGetCameraAccessTokenFailure(
                    errorMessage: String?,
                    errorCode: Int?,
                ) {
                    // A failure becomes a RuntimeException whose message joins code and message,
                    // so a missing value reads as "null", e.g. "null - timeout".
                    continuation.resumeWithException(RuntimeException("$errorCode - $errorMessage"))
                }
            },
        )

        // Cancelling the coroutine also cancels the in-flight repository call so its listener is
        // not left pending.
        continuation.invokeOnCancellation {
            cancelGetCameraAccessTokenCall()
        }
    }
