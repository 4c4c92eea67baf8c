/*
 * Implements BleRepository with Kable on Android. scan fills a shared map of advertisements keyed
 * by identifier, and getAdvertisement reads that map, so a lookup succeeds only for devices a scan
 * has already reported. connect opens the link and waits for service discovery. It then matches
 * the discovered services against each ServiceCollection and, if any matched service needs
 * bonding, bonds through a bond-state broadcast flow before returning the scope.
 */
package com.normetra.bleak.repository

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter

import com.juul.kable.Advertisement
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral
import com.juul.kable.PlatformAdvertisement
import com.juul.kable.Scanner
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.ServiceCollection
import com.normetra.bleak.bleservice.ServiceCollectionType

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout

import timber.log.Timber

import kotlin.time.Duration.Companion.seconds

/**
 * Exceeding either limit makes withTimeout throw TimeoutCancellationException, which propagates
 * out of connect.
 */
private val SERVICE_DISCOVERY_TIMEOUT = 10.seconds
private val BONDING_TIMEOUT = 30.seconds

/**
 * Any bond-state integer other than the three Android constants throws IllegalArgumentException.
 */
private fun Int.parseBondState(): PlatformAdvertisement.BondState =
    when (this) {
        BluetoothDevice.BOND_NONE -> PlatformAdvertisement.BondState.None
        BluetoothDevice.BOND_BONDING -> PlatformAdvertisement.BondState.Bonding
        BluetoothDevice.BOND_BONDED -> PlatformAdvertisement.BondState.Bonded
        else -> throw IllegalArgumentException("Invalid Bond State $this")
    }

/**
 * Scans for devices that advertise one of the services of [serviceCollections], keeps the latest
 * advertisement of each, and connects: service discovery must finish within
 * SERVICE_DISCOVERY_TIMEOUT, and a found service that requires bonding makes the phone bond first.
 */
class BleRepositoryImpl(
    private val context: Context,
    private val serviceCollections: List<ServiceCollection>,
) : BleRepository {
    /**
     * Nothing ever removes entries, so the map keeps every device seen across all scans. Each new
     * advertisement replaces the older one with the same identifier.
     */
    private val advertisements = ConcurrentHashMap<String, Advertisement>()

    override fun scan(): Flow<Collection<Advertisement>> =
        Scanner {
            filters {
                // There is one match entry per service UUID, so a device that advertises any
                // single one of them passes the filter.
                serviceCollections.flatMap { it.services }.forEach { service ->
                    match { services = listOf(service.uuid) }
                }
            }
        }.advertisements.map { advertisement ->
            advertisements[advertisement.identifier] = advertisement
            // Each incoming advertisement emits a snapshot of all stored advertisements, not only
            // the new device.
            advertisements.values.toList()
        }

    override fun createPeripheral(advertisement: Advertisement): Peripheral = Peripheral(advertisement)

    override fun getAdvertisement(identifier: String): Advertisement? = advertisements[identifier]

    override suspend fun connect(peripheral: Peripheral): CoroutineScope {
        Timber.tag(TAG).d("Connecting to ${peripheral.identifier}")
        val connectionScope = peripheral.connect()
        // Waits for the first non-null services list, which signals that discovery has finished.
        val discovered = withTimeout(SERVICE_DISCOVERY_TIMEOUT) {
            peripheral.services.filterNotNull().first()
        }
        // An ALL collection that is missing any service throws here, so connect fails instead of
        // returning the scope.
        val found = serviceCollections.flatMap { it.servicesFoundIn(discovered) }
        Timber.tag(TAG).d("Services found: ${found.map { it.name }}")
        if (found.any { it.bondingRequired }) {
            bond(peripheral.identifier)
        }
        return connectionScope
    }

    /**
     * FIRST takes the first listed service that the device offers; ALL requires every one.
     */
    private fun ServiceCollection.servicesFoundIn(discovered: List<DiscoveredService>): List<BleServiceInfo> {
        // present keeps the order of the collection's services, not the order of discovery. For
        // example, with services [A, B, C] and only B and C discovered, FIRST yields [B] and ALL
        // fails with "Missing services: [A]".
        val present = services.filter { info -> discovered.any { it.serviceUuid == info.uuid } }
        return when (type) {
            ServiceCollectionType.FIRST -> listOfNotNull(present.firstOrNull())
            ServiceCollectionType.ALL -> present.also {
                check(it.size == services.size) { "Missing services: ${services - it.toSet()}" }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun bond(address: String) {
        // Passes the Kable identifier to getRemoteDevice as the Bluetooth address.
        val device = checkNotNull(context.getSystemService(BluetoothManager::class.java)).adapter.getRemoteDevice(address)
        if (device.bondState.parseBondState() == PlatformAdvertisement.BondState.Bonded) return
        Timber.tag(TAG).d("Bonding with $address")
        // Collection ends at the first state other than Bonding, which means Bonded or None.
        // Ending collection cancels the broadcast flow, and that unregisters its receiver.
        val bondState = withTimeout(BONDING_TIMEOUT) {
            broadcastReceiverFlow(
                context,
                IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED),
                Context.RECEIVER_EXPORTED,
            ).filter { intent ->
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.address == address
            }.map { intent ->
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE).parseBondState()
            }.onStart {
                // createBond runs when collection starts; if it returns false, this check throws
                // and the bond attempt ends.
                check(device.createBond()) { "Bonding with $address could not be started" }
            }.first { it != PlatformAdvertisement.BondState.Bonding }
        }
        // A None result fails here with IllegalStateException. This includes a broadcast without a
        // bond-state extra, which defaults to BOND_NONE.
        check(bondState == PlatformAdvertisement.BondState.Bonded) { "Bonding with $address failed" }
    }
}
