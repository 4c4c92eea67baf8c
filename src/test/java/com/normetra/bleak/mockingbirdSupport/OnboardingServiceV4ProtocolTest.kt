@file:OptIn(kotlin.uuid.ExperimentalUuidApi::class, com.juul.kable.ExperimentalApi::class)

package com.normetra.bleak.mockingbirdSupport

import com.juul.kable.Characteristic
import com.juul.kable.Descriptor
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral
import com.juul.kable.State
import com.juul.kable.WriteType
import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingServiceV4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Onboarding a camera over the V4 service: the credentials go out as one command and the status
 * notifications the device sends back drive the progress to Complete; a payload that is not a status and a
 * status this app does not know are passed over, and an error status ends onboarding with its code.
 */
// Robolectric: in a plain JVM the time source looks up android.os.Build from the provided android-all jar
// and leaves it unusable for the Robolectric tests that run after it in the same JVM
@RunWith(RobolectricTestRunner::class)
class OnboardingServiceV4ProtocolTest {

    /** A device that sends the given raw status payloads and records what is written. */
    private class FakeCamera(private val payloads: List<String>) : Peripheral {
        val written = mutableListOf<String>()
        override val scope: CoroutineScope = CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined)
        override val state: StateFlow<State> get() = throw UnsupportedOperationException()
        override val identifier: String = "00:11:22:33:44:55"
        override val name: String = "Mockingbird-0a1B2c3D"
        override val services: StateFlow<List<DiscoveredService>?> = MutableStateFlow(null)
        override suspend fun connect(): CoroutineScope = scope
        override suspend fun disconnect() = Unit
        override suspend fun maximumWriteValueLengthForType(writeType: WriteType): Int = 512
        override suspend fun rssi(): Int = -50
        override suspend fun read(characteristic: Characteristic): ByteArray = ByteArray(0)
        override suspend fun read(descriptor: Descriptor): ByteArray = ByteArray(0)
        override suspend fun write(descriptor: Descriptor, data: ByteArray) = Unit
        override suspend fun write(characteristic: Characteristic, data: ByteArray, writeType: WriteType) {
            written += String(data)
        }
        override fun observe(characteristic: Characteristic, onSubscription: suspend () -> Unit): Flow<ByteArray> =
            flowOf(*payloads.map { it.toByteArray() }.toTypedArray())
        override fun close() = Unit
    }

    @Test
    fun statusNotificationsLeadToComplete() = runBlocking {
        val camera = FakeCamera(listOf("WifiConnected", "InternetConnected", "BackendConnected").map { status(it) })
        val protocol = OnboardingServiceV4Protocol(OnboardingServiceV4(camera))

        val progress = protocol.performOnboardingWithProgress(
            WifiCredentials("home", "secret", "us"),
            Setup("sid-1", "token-1", "prod", "Front door"),
        ).toList()

        assertEquals("0a1B2c3D", (progress.first() as OnboardingProgress.ReceivedDeviceIdentification).deviceData.serial)
        assertEquals(
            listOf(
                OnboardingProgress.SendingSetup,
                OnboardingProgress.WaitingForWifiConnected,
                OnboardingProgress.WaitingForInternetConnected,
                OnboardingProgress.WaitingForBackendConnected,
                OnboardingProgress.Complete,
            ),
            progress.drop(1),
        )
        assertTrue(camera.written.single().contains("\"ssid\":\"home\""))
    }

    private fun status(name: String) = """{"onboardingStatus":"$name"}"""

    @Test
    fun errorStatusEndsOnboardingWithItsCode() = runBlocking {
        val camera = FakeCamera(
            listOf(status("WifiConnected"), "not a status", status("FirmwareUpdating"),
                status("ErrorNetworkInternetTimeout"), status("BackendConnected")),
        )

        val progress = OnboardingServiceV4Protocol(OnboardingServiceV4(camera)).performOnboardingWithProgress(
            WifiCredentials("home", "secret", "us"),
            Setup("sid-1", "token-1", "prod", "Front door"),
        ).toList()

        assertEquals(OnboardingProgress.WaitingForInternetConnected, progress[3])
        val failed = progress.drop(4).single() as OnboardingProgress.Failed
        val error = (failed.error as OnboardingError.OnboardingFailed).onboardingStatusError
        assertEquals(OnboardingStatusError.ERROR_CODE_INTERNET_TIMEOUT, error.errorCode)
        assertEquals("Internet timeout", error.message)
    }
}
