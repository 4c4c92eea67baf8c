/*
 * Wraps one BLE peripheral's onboarding service, which uses three characteristics under a single
 * service UUID. Commands are serialized to JSON and written to the command characteristic. Status
 * JSON is first read and then observed on the status characteristic, while raw log-transfer
 * packets are observed on a third. Each decoded status gets the current time and is appended to a
 * shared history state flow as it passes through the returned flow. The history therefore grows
 * only while some caller collects observeOnboardingStatus.
 */
package com.normetra.bleak.bleservice.mockingbird.v4

import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.normetra.bleak.bleservice.BleService
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.mockingbird.Command
import com.normetra.bleak.bleservice.mockingbird.DeviceData
import com.normetra.bleak.bleservice.mockingbird.LogTransferMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.text.Charsets
import kotlin.uuid.Uuid

/**
 * An implementation of the Onboarding Service V4 service using UUID characteristics.
 *
 * @param peripheral The peripheral that backs this service
 */
class OnboardingServiceV4(
    private val peripheral: Peripheral,
) : BleService {
    override val info = Companion.info
    /**
     * All three characteristics are addressed under the service UUID from the companion info, so
     * they must belong to that same service.
     */
    private val commandCharacteristic = characteristicOf(info.uuid, commandCharacteristicUuid)
    private val statusCharacteristic = characteristicOf(info.uuid, statusCharacteristicUuid)
    private val logTransferCharacteristic = characteristicOf(info.uuid, logTransferCharacteristicUuid)

    /**
     * Entries are appended in arrival order and never removed here, so the list keeps growing for
     * the life of this object.
     */
    private val _statusHistory = MutableStateFlow(emptyList<OnboardingStatusV4WithTimestamp>())
    val statusHistory = _statusHistory.asStateFlow()

    /**
     * Sends a command operation to the peripheral.
     *
     * @param command The command object to use in the operation
     */
    suspend fun send(command: Command) {
        // WithResponse makes the call suspend until the peripheral acknowledges the write.
        peripheral.write(
            characteristic = commandCharacteristic,
            data = Json {
                // With discriminator mode NONE, the JSON carries no type field, so the peripheral
                // receives only the command's own properties.
                classDiscriminatorMode = ClassDiscriminatorMode.NONE
            }.encodeToString(command).toByteArray(encoding),
            writeType = WriteType.WithResponse,
        )
    }

    /**
     * Returns a [Flow] for the [OnboardingStatusV4WithTimestamp] events, each also appended to [statusHistory].
     */
    fun observeOnboardingStatus(): Flow<OnboardingStatusV4WithTimestamp> {
        return peripheral
            .observe(statusCharacteristic)
            .onStart {
                // Emit the current status before any notifications arrive
                runCatching {
                    // The initial read goes through the same empty check, decoding and history
                    // append as later notifications.
                    emit(peripheral.read(statusCharacteristic))
                }.onFailure {
                    // Cancellation is rethrown so that stopping the collector is not swallowed as
                    // a read failure. Other errors are only logged, and the flow carries on with
                    // notifications.
                    if (it is CancellationException) throw it
                    Timber.tag("bleak").w(it, "Reading status failed")
                }
            }
            .mapNotNull {
                // Empty payloads are dropped before decoding is attempted.
                if (it.isEmpty()) {
                    null
                } else {
                    runCatching {
                        OnboardingStatusV4WithTimestamp(
                            Json.decodeFromString<OnboardingStatusMessageV4>(it.toString(encoding)).onboardingStatus,
                            Clock.System.now(),
                        )
                    }.getOrElse {
                        // A payload that fails to decode is logged and skipped, so one malformed
                        // notification does not end the flow.
                        if (it is CancellationException) throw it
                        Timber.tag("bleak").w(it, "Reading status failed")
                        null
                    }
                }
            }.onEach {
                // update applies the append atomically, so two flows collected at once do not
                // overwrite each other's entries.
                _statusHistory.update { current ->
                    current + it
                }
            }
    }

    /**
     * Returns a [Flow] for the [LogTransferMessage] events.
     */
    fun observeLogTransfer(): Flow<LogTransferMessage> {
        return peripheral
            .observe(logTransferCharacteristic)
            .mapNotNull {
                runCatching {
                    LogTransferMessage(it)
                }.getOrElse {
                    // Whatever building a LogTransferMessage throws, other than cancellation, is
                    // logged and that packet is dropped.
                    if (it is CancellationException) throw it
                    Timber.tag("bleak").w(it, "Parsing log transfer failed")
                    null
                }
            }
    }

    fun getDeviceData(): DeviceData {
        // A new DeviceData is built on the same peripheral each time this is called.
        return DeviceData(peripheral)
    }

    companion object {
        val info = BleServiceInfo(
            uuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D300"),
            name = "Onboarding Service V4",
            bondingRequired = true,
        )
        private val commandCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D001")
        private val statusCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D002")
        private val logTransferCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D003")
        /**
         * Used both for encoding commands and for decoding status payloads.
         */
        private val encoding = Charsets.UTF_8
    }
}
