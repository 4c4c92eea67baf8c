package com.normetra.openapi.sensor_data.api

import com.normetra.openapi.sensor_data.model.SensorsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * SensorDataAPI interface
 *
 * This interface defines the contract for interacting with the Sensor Data API.
 * It provides methods to fetch detailed sensor information, including status, battery levels,
 * and signal strength.
 *
 */
interface SensorsApi {

    /**
     * Get Sensors
     *
     * This method retrieves the list of all sensors associated with a specific system.
     * It includes details such as sensor status, battery levels, and signal strength.
     *
     * @param serial Unique serial identifier for the location
     * @param locationId Unique location ID
     * @param forceUpdate Force system update to ensure real-time data _(default: false)_
     * @return `Response` containing the `SensorsResponse` with sensor details
     */
    @GET("v1/{serial}/{locationId}/sensors")
    suspend fun getSensors(
        @Path("serial") serial: String,
        @Path("locationId") locationId: String,
        @Query("forceUpdate") forceUpdate: Boolean? = false
    ): Response<SensorsResponse>
}
