/*
 * Supplies device identity. The id and name are read once from Utility when the repository is
 * built and then kept in an anonymous object, while deviceType is always "android".
 */
package com.normetra.mobile.data.repositories

import android.content.Context
import com.normetra.mobile.utils.Utility

class IdentityRepositoryImpl(context: Context) : IdentityRepository {

    private val device = object {
        val id = Utility.getDeviceId(context)
        val name = Utility.getDeviceName()
    }

    override val deviceName: String
        get() = device.name

    override val deviceId: String
        get() = device.id

    override val deviceType: String
        get() = "android"
}
