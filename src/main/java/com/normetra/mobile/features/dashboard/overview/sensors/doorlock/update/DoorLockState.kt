/*
 * Pairs a door lock's firmware with its service response; both are nullable and default to null,
 * so either may be absent.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update

import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

data class DoorLockState(
    val doorLockFirmware: DoorLockFirmware? = null,
    val doorLockResponse: SsDoorLockResponse? = null
)
