/*
 * Bundles optional device-information values and supplies its own equals and hashCode for the
 * three byte-array fields, which the generated data-class versions would compare by identity.
 * hashCode follows the same field rules as equals, so equal instances also hash alike.
 */
package com.normetra.bleak.bleservice.deviceInformation

data class DeviceInformation(
    val systemId: ByteArray?,
    val modelNumber: String?,
    val serialNumber: String?,
    val firmwareVersion: String?,
    val hardwareRevision: String?,
    val softwareRevision: String?,
    val manufacturerName: String?,
    val regulatoryCertifications: ByteArray?,
    val pnpId: ByteArray?,
) {
    // Byte arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as DeviceInformation

        // A null array matches only another null. A non-null array needs a non-null counterpart
        // with the same bytes, so [1, 2] equals a separately allocated [1, 2].
        if (systemId != null) {
            if (other.systemId == null) return false
            if (!systemId.contentEquals(other.systemId)) return false
        } else if (other.systemId != null) return false
        // The string fields use ==, which is null-safe and compares by value.
        if (modelNumber != other.modelNumber) return false
        if (serialNumber != other.serialNumber) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (hardwareRevision != other.hardwareRevision) return false
        if (softwareRevision != other.softwareRevision) return false
        if (manufacturerName != other.manufacturerName) return false
        if (regulatoryCertifications != null) {
            if (other.regulatoryCertifications == null) return false
            if (!regulatoryCertifications.contentEquals(other.regulatoryCertifications)) return false
        } else if (other.regulatoryCertifications != null) return false
        if (pnpId != null) {
            if (other.pnpId == null) return false
            if (!pnpId.contentEquals(other.pnpId)) return false
        } else if (other.pnpId != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, using content hashes for
        // arrays and 0 for nulls.
        var result = systemId?.contentHashCode() ?: 0
        result = 31 * result + (modelNumber?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (hardwareRevision?.hashCode() ?: 0)
        result = 31 * result + (softwareRevision?.hashCode() ?: 0)
        result = 31 * result + (manufacturerName?.hashCode() ?: 0)
        result = 31 * result + (regulatoryCertifications?.contentHashCode() ?: 0)
        result = 31 * result + (pnpId?.contentHashCode() ?: 0)
        return result
    }
}
