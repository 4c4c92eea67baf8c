/*
 * Wraps a peripheral's onboarding service: commands are serialized to JSON and written to one
 * characteristic, while status bytes from another are decoded, timestamped and appended to a
 * shared history. The history grows only while some collector runs observeOnboardingStatus. Each
 * collection first reads the current status, then follows notifications, and every collector
 * appends what it decodes.
 */
package com.normetra.bleak.bleservice.mockingbird.v3

import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.normetra.bleak.bleservice.BleService
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.mockingbird.Command
import com.normetra.bleak.bleservice.mockingbird.DeviceData
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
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

@OptIn(ExperimentalUuidApi::class)
class OnboardingServiceV3(private val peripheral: Peripheral) : BleService {

    companion object {
        private val info = BleServiceInfo(
            uuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D200"),
            name = "Onboarding Service V3",
            true,
        )
        private val commandCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D001")
        private val statusCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D002")
        /**
         * Used both to encode outgoing commands and to decode incoming status bytes, so both
         * directions use UTF-8.
         */
        private val encoding: Charset = Charsets.UTF_8

        fun getInfo(): BleServiceInfo {
            return info
        }
    }

    override val info: BleServiceInfo = Companion.info
    private val commandCharacteristic = characteristicOf(
        service = info.uuid,
        characteristic = commandCharacteristicUuid
    )
    private val statusCharacteristic = characteristicOf(
        service = info.uuid,
        characteristic = statusCharacteristicUuid
    )

    /**
     * Entries are only ever appended, in arrival order, and never removed.
     */
    private val _statusHistory = MutableStateFlow<List<OnboardingStatusV3WithTimestamp>>(emptyList())
    val statusHistory: StateFlow<List<OnboardingStatusV3WithTimestamp>> = _statusHistory.asStateFlow()

    suspend fun send(command: Command) {
        // NONE leaves the type discriminator out, so the JSON holds only the command's own
        // properties; a new Json instance is built on each send.
        val jsonEncoder = Json {
            classDiscriminatorMode = ClassDiscriminatorMode.NONE
        }
        val jsonEncoded = jsonEncoder.encodeToString<Command>(command)
        // WithResponse makes the write wait for the peripheral's acknowledgement before send
        // returns.
        peripheral.write(commandCharacteristic, jsonEncoded.toByteArray(encoding), WriteType.WithResponse)
    }

    fun observeOnboardingStatus(): Flow<OnboardingStatusV3WithTimestamp> {
        return peripheral.observe(statusCharacteristic)
            .onStart {
                // Emit the current value once before notifications arrive.
                runCatching {
                    // The initial read passes through the same mapNotNull and onEach as
                    // notifications, so it is decoded and recorded the same way.
                    emit(peripheral.read(statusCharacteristic))
                }.onFailure {
                    // Cancellation is rethrown so the collector can stop; any other read failure
                    // is only logged, and the flow goes on with notifications.
                    if (it is CancellationException) throw it
                    Timber.tag("bleak").w(it, "Reading status failed")
                }
            }
            .mapNotNull {
                // Empty payloads are dropped without a log entry.
                if (it.isNotEmpty()) {
                    runCatching {
                        // The default Json rejects unknown keys, so a message with an extra field
                        // fails here and is logged and skipped.
                        val value = Json.decodeFromString<OnboardingStatusMessageV3>(String(it, encoding)).onboardingStatus
                        // The time is when this side decoded the message, not when the peripheral
                        // produced it.
                        val time = Clock.System.now()
                        OnboardingStatusV3WithTimestamp(value, time)
                    }.onFailure {
                        if (it is CancellationException) throw it
                        Timber.tag("bleak").w(it, "Reading status failed")
                    }.getOrNull()
                } else {
                    null
                }
            }.onEach { status ->
                _statusHistory.update { it + status }
            }
    }

    /**
     * A new DeviceData is built on each access.
     */
    val deviceData: DeviceData get() = DeviceData(peripheral)
}
