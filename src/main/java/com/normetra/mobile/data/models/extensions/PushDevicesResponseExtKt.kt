/*
 * Returns the first device whose UUID exactly equals the given id, or null if none does.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.telegramservice.responses.PushDevicesResponse

fun PushDevicesResponse.getDevice(deviceId: String): PushDevice? {
    return devices.firstOrNull { deviceId == it.deviceUuid }
}
