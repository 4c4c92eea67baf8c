/*
 * Declares the suspending geocode GET call, sending the address as a query parameter.
 */
package com.normetra.mobile.network.geocoding

import com.normetra.mobile.network.geocoding.responses.GeocodingResponse
import retrofit2.http.GET
import retrofit2.http.Query

public interface GeocodingRestService {

    @GET("maps/api/geocode/json")
    public suspend fun getGeocode(@Query("address") address: String): GeocodingResponse
}
