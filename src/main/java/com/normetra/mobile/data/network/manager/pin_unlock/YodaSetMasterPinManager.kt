package com.normetra.mobile.data.network.manager.pin_unlock

import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason
import com.normetra.mobile.utils.ValidationUtils
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets a new master pin once it has been entered twice: the second entry must match
 * pinToConfirmAgainst, and then the current pin settings are fetched and posted back with the new
 * master pin.
 */
class YodaSetMasterPinManager(
    private val pinToConfirmAgainst: String?,
    private val ss3SettingsManager: SS3SettingsInterface,
    private val coroutineScope: CoroutineScope
) : PinUnlockManager {

    override fun attemptPinUnlock(
        sid: String,
        masterPin: String?,
        extSerial: String?,
        listener: PinUnlockManager.Listener
    ) {
        // If the pin is null, then blindly return an unknown error
        if (masterPin == null) {
            // Reported synchronously on the calling thread; every other outcome is delivered on
            // the main dispatcher.
            listener.onPinUnlockError(PinUnlockReason.UNKNOWN)
            return
        }

        // This operation has to be run on a background coroutine because it involves a network request
        coroutineScope.launch {
            // If the pin is valid and matches the one before, access the yoda system settings
            if (ValidationUtils.isValidAndMatchingMasterPin(masterPin, pinToConfirmAgainst)) {
                getPinSettings(
                    sid,
                    masterPin,
                    listener
                )
            } else {
                // Delay for 1 second before reporting the incorrect pin
                delay(1.seconds)
                // Notify the client of the incorrect pin on the main thread
                withContext(Dispatchers.Main) {
                    // The null argument means no further detail is passed with the incorrect-pin
                    // result.
                    listener.onPinUnlockIncorrect(null)
                }
            }
        }
    }

    override fun cancel() {
        // Cancels every child of the shared scope, not just the job started here, while leaving
        // the scope itself usable for later attempts.
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Calls upon the settings manager to get SS3 settings with types [SettingsType.PINS]
     *
     * @param sid The system ID associated with the system whose settings are being requested
     * @param newMasterPin The new pin to set as the master pin
     * @param listener The callback which will be notified of the ultimate result of this operation
     */
    private suspend fun getPinSettings(sid: String, newMasterPin: String, listener: PinUnlockManager.Listener) {
        ss3SettingsManager.getSS3SettingsImmutable(
            sid,
            SettingsType.PINS,
            true
        ).fold(
            onSuccess = { response ->
                response.settings?.pins?.let { pinSettings ->
                    attemptPostNewPin(
                        sid,
                        newMasterPin,
                        pinSettings,
                        listener
                    )
                } ?: run {
                    // A successful response without pin settings gives nothing to merge the new
                    // master pin into, so it counts as a failure.
                    notifyUnknownError(listener)
                }
            },
            onFailure = {
                if (it is CancellationException) {
                    // Rethrown so a cancel() during the GET stops the coroutine instead of being
                    // reported to the listener as an unknown error.
                    throw it
                } else {
                    notifyUnknownError(listener)
                }
            }
        )
    }

    /**
     * Calls upon the settings manager to post SS3 settings of type [SettingsType.PINS]
     * containing the new master pin
     *
     * @param sid The system ID associated with the system whose settings are being updated
     * @param newMasterPin The new pin to set as the master pin
     * @param previousPinSettings The pin settings currently stored for the system
     * @param listener The callback which will be notified of the ultimate result of this operation
     */
    private suspend fun attemptPostNewPin(
        sid: String,
        newMasterPin: String,
        previousPinSettings: PinSettings,
        listener: PinUnlockManager.Listener
    ) = ss3SettingsManager.postSS3SettingsImmutable(
        sid,
        SettingsType.PINS,
        generateRequestBody(newMasterPin, previousPinSettings)
    ).fold(
        onSuccess = {
            withContext(Dispatchers.Main) {
                listener.onPinUnlockSuccessful()
            }
        },
        onFailure = {
            if (it is CancellationException) {
                // Same rule as the GET: cancellation must propagate, not become an UNKNOWN error
                // callback.
                throw it
            } else {
                notifyUnknownError(listener)
            }
        }
    )

    /**
     * Creates a new SS3SystemSettingsImmutable instance that's ready to be sent as a
     * network request to Yoda
     *
     * @param masterPin The master pin that should be included in the request
     * @param previousPinSettings The old pin settings retrieved when attempting
     *     to GET pin settings
     */
    private fun generateRequestBody(
        masterPin: String,
        previousPinSettings: PinSettings
    ): SS3SystemSettingsImmutable {
        // Only the master pin changes; duress, custom pins and lastUpdated are copied from the
        // fetched settings so the POST does not overwrite them with other values.
        val newPinSettings = PinSettings(
            PinSettings.MasterPin(masterPin),
            previousPinSettings.duress,
            previousPinSettings.customPins,
            previousPinSettings.lastUpdated
        )

        // Only the pins part of the settings is sent; the second field is left null.
        return SS3SystemSettingsImmutable(newPinSettings, null)
    }

    /**
     * All error callbacks go through here so they always run on the main thread.
     */
    private suspend fun notifyUnknownError(listener: PinUnlockManager.Listener) {
        withContext(Dispatchers.Main) {
            listener.onPinUnlockError(PinUnlockReason.UNKNOWN)
        }
    }
}
