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
 * notifications the device sends back drive the progress to Complete.
 */
// Robolectric: in a plain JVM the time source looks up android.os.Build from the provided android-all jar
// and leaves it unusable for the Robolectric tests that run after it in the same JVM
@RunWith(RobolectricTestRunner::class)
class OnboardingServiceV4ProtocolTest {

    /** A device that answers with the given status notifications and records what is written. */
    private class FakeCamera(private val statuses: List<String>) : Peripheral {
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
            flowOf(*statuses.map { """{"onboardingStatus":"$it"}""".toByteArray() }.toTypedArray())
        override fun close() = Unit
    }

    @Test
    fun statusNotificationsLeadToComplete() = runBlocking {
        val camera = FakeCamera(listOf("WifiConnected", "InternetConnected", "BackendConnected"))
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
}
