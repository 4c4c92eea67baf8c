/*
 * Declares the address validation endpoints: a UK route that posts one request and gets a list
 * back, and a US route that posts a list and gets one matches object back. Each route comes as a
 * Call version and a suspend version, and every version sends the country as a query parameter and
 * the request as the body.
 */
package com.normetra.mobile.network.addressvalidationservice

import com.normetra.mobile.network.addressvalidationservice.requests.ValidatedAddressRequest
import com.normetra.mobile.network.addressvalidationservice.responses.UkValidatedAddressResponse
import com.normetra.mobile.network.addressvalidationservice.responses.UsMatchesValidatedAddressResponse
import com.normetra.mobile.network.yodaservice.enums.SsCountry

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

const val ADDRESS_VALIDATION_API_VERSION = "v1"

interface AddressValidationRestService {

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("addresses/international")
    fun validateUkAddress(
        @Query("country") country: SsCountry,
        @Body addressRequest: ValidatedAddressRequest
    ): Call<List<UkValidatedAddressResponse>>

    @POST("addresses")
    fun validateUsAddress(
        @Query("country") country: SsCountry,
        @Body addressRequest: List<ValidatedAddressRequest>
    ): Call<UsMatchesValidatedAddressResponse>


    /**
     * Same route as validateUkAddress, but suspends and yields the decoded list directly.
     */
    @POST("addresses/international")
    suspend fun suspendValidateUkAddress(
        @Query("country") country: SsCountry,
        @Body addressRequest: ValidatedAddressRequest
    ): List<UkValidatedAddressResponse>

    /**
     * Suspend form of validateUsAddress, taking the same list of requests.
     */
    @POST("addresses")
    suspend fun suspendValidateUsAddress(
        @Query("country") country: SsCountry,
        @Body addressRequest: List<ValidatedAddressRequest>
    ): UsMatchesValidatedAddressResponse
}
