/*
 * Contract for BLE scanning, looking up seen advertisements by identifier, creating Kable
 * peripherals, and a suspending connect that returns the connection scope.
 */
package com.normetra.bleak.repository

import com.juul.kable.Advertisement
import com.juul.kable.Peripheral

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface BleRepository {
    fun scan(): Flow<Collection<Advertisement>>

    fun createPeripheral(advertisement: Advertisement): Peripheral

    fun getAdvertisement(identifier: String): Advertisement?

    suspend fun connect(peripheral: Peripheral): CoroutineScope
}
