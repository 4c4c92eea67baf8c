/*
 * Answers getSensors from the given DemoSystem by mapping each of its sensors through toSensor. It
 * wraps them in a successful response with a fixed account and zero timestamps.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.apphubservice.toSensor
import com.normetra.openapi.sensor_data.api.SensorsApi
import com.normetra.openapi.sensor_data.model.SensorsResponse
import retrofit2.Response

class DemoSensorsApi(private val system: DemoSystem) : SensorsApi {
    /**
     * serial, locationId and forceUpdate are ignored, so every location gets the same sensor list.
     */
    override suspend fun getSensors(
        serial: String,
        locationId: String,
        forceUpdate: Boolean?
    ): Response<SensorsResponse> =
        SensorsResponse(
            sensors = system.getSensors().map { it.toSensor() },
            success = true,
            account = "demo_account",
            lastUpdated = 0,
            lastSynced = 0,
            lastStatusUpdate = 0
        ).let { Response.success(it) }
}
