/*
 * Checks that LockCardProvider.cards reacts to the current location's remote-control features. The
 * location flow is a MutableStateFlow of details parsed with yodaGson, and the devices flow holds
 * one lock sensor. Both repositories are proxies that answer one getter each and throw on anything
 * else. The test collects cards and, at the first non-empty list, switches the location to
 * arm/disarm-only control. It keeps two emissions and expects the lock card followed by an empty
 * list.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.yodaGson
import java.lang.reflect.Proxy
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The lock cards of the overview follow the current location's lock/unlock control.
 */
class LockCardProviderTest {

    /**
     * Builds details with a single remoteControl entry inside subscriptionFeatures, the only field
     * the test sets.
     */
    private fun details(remoteControl: String): LocationDetails = yodaGson().fromJson(
        """{"location":{"subscriptionFeatures":{"remoteControl":["$remoteControl"]}}}""", LocationDetails::class.java)

    @Test
    fun theLockCardGoesWhenTheLocationLosesLockUnlockControl() {
        // A state flow, so assigning a new value below makes the provider emit again.
        val location = MutableStateFlow<LocationDetails?>(details("LockUnlock"))
        // The lock's serial is what the expected card carries.
        val lock = PbSensorV3.newBuilder().setType(PbSensorType.LOCK).setSerial("0LOCK001").build()
        // getCurrentLocationFlow is the JVM getter of the currentLocationFlow property.
        val locations = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationDetailsRepository::class.java)) { _, m, _ ->
            if (m.name == "getCurrentLocationFlow") location else throw UnsupportedOperationException(m.name) } as LocationDetailsRepository
        val devices = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DevicesRepository::class.java)) { _, m, _ ->
            if (m.name == "getSs3SensorsFlow") flowOf(listOf(lock)) else throw UnsupportedOperationException(m.name) } as DevicesRepository
        // Once the lock's card shows, the location's lock/unlock control goes: the list empties.
        val cards = runBlocking {
            // A missing second emission fails after 5 s instead of hanging the test.
            withTimeout(5.seconds) {
                // take(2) ends collection after the first list and the one that follows the
                // feature change.
                LockCardProvider(locations, devices).cards
                    .onEach { if (it.isNotEmpty()) location.value = details("ArmDisarm") }.take(2).toList()
            }
        }
        // Exactly one card for the lock, then none once LockUnlock is gone.
        assertEquals(listOf(listOf(LockOverviewCard("0LOCK001")), emptyList<OverviewCard>()), cards)
    }
}
