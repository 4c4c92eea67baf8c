/*
 * Talks to one BLE onboarding service on a peripheral through two characteristics: JSON commands
 * are written to one, and status updates are read and observed on the other. Setup and Wi-Fi
 * credentials are held in state flows that callers change with the update methods and then push
 * with the send methods, which always send the value current at call time. Status payloads are
 * decoded into timestamped entries, and each entry that decodes is appended to a shared history
 * while the observing flow is collected.
 */
package com.normetra.bleak.bleservice.mockingbird.v2

import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.normetra.bleak.bleservice.BleService
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.mockingbird.Command
import com.normetra.bleak.bleservice.mockingbird.DeviceData
import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.SetupCommand
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.WifiCredentialsCommand
import java.util.concurrent.CancellationException
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.datetime.Clock
import timber.log.Timber

class OnboardingServiceV2(
    private val peripheral: Peripheral,
) : BleService {
    override val info: BleServiceInfo = OnboardingServiceV2.info

    private val commandCharacteristic: Characteristic =
        characteristicOf(
            service = info.uuid,
            characteristic = commandCharacteristicUuid,
        )

    private val statusCharacteristic: Characteristic =
        characteristicOf(
            service = info.uuid,
            characteristic = statusCharacteristicUuid,
        )

    /**
     * Only grows: observeOnboardingStatus appends entries in arrival order, and nothing here
     * removes them.
     */
    private val _statusHistory = MutableStateFlow(emptyList<OnboardingStatusV2WithTimestamp>())
    val statusHistory = _statusHistory.asStateFlow()

    /**
     * These initial values are what sendSetup and sendWiFiCredentials write until the matching
     * update method replaces them.
     */
    private val _setup = MutableStateFlow(Setup("sid", "token", "prod", "my-device"))
    val setup: StateFlow<Setup> = _setup.asStateFlow()

    private val _wifiCredentials = MutableStateFlow(WifiCredentials("ssid", "password", "us"))
    val wifiCredentials: StateFlow<WifiCredentials> = _wifiCredentials.asStateFlow()

    fun updateSetup(setup: Setup) {
        _setup.value = setup
    }

    fun updateWifiCredentials(wifiCredentials: WifiCredentials) {
        _wifiCredentials.value = wifiCredentials
    }

    suspend fun sendSetup() {
        send(SetupCommand(_setup.value))
    }

    suspend fun sendWiFiCredentials() {
        send(WifiCredentialsCommand(_wifiCredentials.value))
    }

    /**
     * ClassDiscriminatorMode.NONE keeps the type field out of the JSON, so the device receives
     * only the command's own properties. The UTF-8 bytes go out with a write that waits for the
     * peripheral's response.
     */
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun send(command: Command) {
        peripheral.write(
            characteristic = commandCharacteristic,
            data = Json {
                classDiscriminatorMode = ClassDiscriminatorMode.NONE
            }
                .encodeToString<Command>(command)
                .toByteArray(encoding),
            writeType = WriteType.WithResponse,
        )
    }

    /**
     * The returned flow is cold, so nothing is read or recorded until it is collected. Each
     * decoded entry is added to statusHistory by onEach, which means the history only fills while
     * some collector is active.
     */
    fun observeOnboardingStatus(): Flow<OnboardingStatusV2WithTimestamp> {
        // Notifications from the status characteristic are the main source. onStart first reads
        // the current value so a collector sees the present status without waiting for a change.
        return peripheral.observe(statusCharacteristic)
            .onStart {
                try {
                    val firstEvent = peripheral.read(statusCharacteristic)
                    emit(firstEvent)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.Forest.tag("foobar").d(e, "Reading status failed")
                }
            }
            .mapNotNull {
                // Empty payloads and undecodable JSON both yield null, which mapNotNull drops
                // instead of failing the whole flow.
                if (it.isNotEmpty()) {
                    try {
                        // The timestamp is the time of receipt on this side, not a time reported
                        // by the device.
                        OnboardingStatusV2WithTimestamp(
                            status = Json
                                .decodeFromString<OnboardingStatusMessageV2>(String(it, encoding))
                                .onboardingStatus,
                            instant = Clock.System.now(),
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Timber.Forest.tag("foobar").d(e, "Reading status failed")

                        null
                    }
                } else {
                    null
                }
            }
            .onEach { newStatus ->
                _statusHistory.update { it + newStatus }
            }
    }

    fun getDeviceData(): DeviceData {
        return DeviceData(peripheral)
    }

    companion object {
        val info = BleServiceInfo(
            Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D100"),
            "Onboarding Service V2",
            true,
        )

        private val commandCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D001")
        private val statusCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D002")

        /**
         * Used both to encode outgoing commands and to decode incoming status payloads.
         */
        private val encoding = Charsets.UTF_8
    }
}
