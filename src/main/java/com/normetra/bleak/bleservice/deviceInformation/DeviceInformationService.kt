/*
 * Reads a peripheral's device information values into one DeviceInformation object. load takes the
 * peripheral's current service list and finds the service whose UUID matches the companion's info.
 * It then reads each characteristic it recognizes, one after another. Text characteristics are
 * decoded with the companion's encoding, the others are kept as raw bytes, and any value the
 * service lacks stays null.
 */
package com.normetra.bleak.bleservice.deviceInformation

import com.juul.kable.Bluetooth
import com.juul.kable.Peripheral
import com.normetra.bleak.bleservice.BleService
import com.normetra.bleak.bleservice.BleServiceInfo
import kotlinx.coroutines.flow.first

class DeviceInformationService(
    private val peripheral: Peripheral
) : BleService {
    /**
     * Points at the companion's shared info, so every instance reports the same UUID and name.
     */
    override val info = Companion.info

    suspend fun load(): DeviceInformation {
        // first() takes the flow's current value; a null list (services not yet known) leads to
        // the exception below, as does a list without this service.
        val services = peripheral.services.first()
        val service = services?.firstOrNull { serviceLocal ->
            serviceLocal.serviceUuid == info.uuid
        } ?: throw IllegalStateException("Service ${info.uuid} not found")
        var systemId: ByteArray? = null
        var modelNumber: String? = null
        var serialNumber: String? = null
        var firmwareRevision: String? = null
        var hardwareRevision: String? = null
        var softwareRevision: String? = null
        var manufacturerName: String? = null
        var regulatoryCertifications: ByteArray? = null
        var pnpId: ByteArray? = null
        // Reads run one at a time in the service's characteristic order. Unknown UUIDs match no
        // branch and are skipped, and a repeated UUID keeps its last read. A failing read ends
        // load with that exception and returns nothing.
        service.characteristics.forEach { characteristic ->
            when (characteristic.characteristicUuid) {
                systemIdCharacteristic -> systemId = peripheral.read(characteristic)
                modelNumberCharacteristic ->
                    modelNumber = peripheral.read(characteristic).toString(encoding)

                serialNumberCharacteristic ->
                    serialNumber = peripheral.read(characteristic).toString(encoding)

                firmwareRevisionCharacteristic ->
                    firmwareRevision = peripheral.read(characteristic).toString(encoding)

                hardwareRevisionCharacteristic ->
                    hardwareRevision = peripheral.read(characteristic).toString(encoding)

                softwareRevisionCharacteristic ->
                    softwareRevision = peripheral.read(characteristic).toString(encoding)

                manufacturerNameCharacteristic ->
                    manufacturerName = peripheral.read(characteristic).toString(encoding)

                regulatoryCertificationsCharacteristic ->
                    regulatoryCertifications = peripheral.read(characteristic)

                pnpIdCharacteristic -> pnpId = peripheral.read(characteristic)
            }
        }

        // firmwareRevision is passed on as firmwareVersion; every other local keeps its name.
        return DeviceInformation(
            systemId = systemId,
            modelNumber = modelNumber,
            serialNumber = serialNumber,
            firmwareVersion = firmwareRevision,
            hardwareRevision = hardwareRevision,
            softwareRevision = softwareRevision,
            manufacturerName = manufacturerName,
            regulatoryCertifications = regulatoryCertifications,
            pnpId = pnpId
        )
    }

    companion object {
        /**
         * Each UUID here and below is built by adding a 16-bit id to the Bluetooth base UUID.
         */
        val info = BleServiceInfo(
            uuid = Bluetooth.BaseUuid.plus(0x180A),
            name = "Device Information",
            bondingRequired = false
        )

        private val systemIdCharacteristic = Bluetooth.BaseUuid.plus(0x2A23)
        private val modelNumberCharacteristic = Bluetooth.BaseUuid.plus(0x2A24)
        private val serialNumberCharacteristic = Bluetooth.BaseUuid.plus(0x2A25)
        private val firmwareRevisionCharacteristic = Bluetooth.BaseUuid.plus(0x2A26)
        private val hardwareRevisionCharacteristic = Bluetooth.BaseUuid.plus(0x2A27)
        private val softwareRevisionCharacteristic = Bluetooth.BaseUuid.plus(0x2A28)
        private val manufacturerNameCharacteristic = Bluetooth.BaseUuid.plus(0x2A29)
        private val regulatoryCertificationsCharacteristic =
            Bluetooth.BaseUuid.plus(0x2A2A)
        private val pnpIdCharacteristic = Bluetooth.BaseUuid.plus(0x2A50)

        /**
         * Used for every string characteristic; bytes that are not valid UTF-8 are replaced in the
         * result instead of raising an error.
         */
        private val encoding = Charsets.UTF_8
    }
}
