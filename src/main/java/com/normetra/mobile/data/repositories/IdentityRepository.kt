package com.normetra.mobile.data.repositories

/**
 * Provides information about the current device.
 */
interface IdentityRepository {

    /**
     * Implementations supply the name, id and type of this device.
     */
    val deviceName: String

    val deviceId: String

    val deviceType: String
}
