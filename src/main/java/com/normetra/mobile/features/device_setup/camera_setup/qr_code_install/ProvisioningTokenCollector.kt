package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * For each emitted value, fetches a camera provisioning token and publishes it as loaded QR data.
 * Failures are logged to analytics and crashlytics and set the QR data to an error.
 */
internal class ProvisioningTokenCollector(
    private val scope: CoroutineScope,
    private val model: CameraInstallQRViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        runCatching {
            val token = model.getCameraProvisioningToken(value)
            model._internalState.update {
                it.copy(
                    cameraProvisioningToken = QRDataState.Loaded(token),
                )
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                throw throwable
            }

            // Errors other than CameraProvisioningTokenException fall back to
            // PROVISIONING_TOKEN_FAILURE with no error code and keep their own message.
            val exception = throwable as? CameraProvisioningTokenException
            val reason = exception?.reason ?: QrGenerateFailureReason.PROVISIONING_TOKEN_FAILURE
            val errorCode = exception?.errorCode
            val errorDescription = exception?.message ?: throwable.message

            model.analytics.logQRGenerateFailedEvent(reason, errorCode, errorDescription)
            model.crashlyticsRepository.log(throwable)

            // The error state is set after logging, so a failed token always ends with QR data in
            // Error.
            model._internalState.update {
                it.copy(cameraProvisioningToken = QRDataState.Error)
            }
        }
    }
}
