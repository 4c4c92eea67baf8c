package com.normetra.openapi.appcomm.api

import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface; each call returns the raw Response, so callers must check the status code
 * themselves rather than relying on an exception.
 */
interface CommunicationApi {

    /**
     * HTTP Method: POST Endpoint: v1/messages/{messageId}/complete
     *
     * @param messageId
     * @return [Response<Unit>]
     */

    @POST("v1/messages/{messageId}/complete")
    suspend fun completeCommunicationById(@Path("messageId") messageId: kotlin.String): Response<Unit>

    /**
     * HTTP Method: POST Endpoint: v1/messages/complete
     *
     * @param completeCommunicationRequest
     * @return [Response<Unit>]
     */

    @POST("v1/messages/complete")
    suspend fun completeCommunicationByTemplate(@Body completeCommunicationRequest: CompleteCommunicationRequest): Response<Unit>

    /**
     * HTTP Method: POST Endpoint: v1/messages
     *
     * @param createCommunicationRequest
     * @return [Response<Unit>]
     */

    @POST("v1/messages")
    suspend fun createCommunication(@Body createCommunicationRequest: CreateCommunicationRequest): Response<Unit>

    /**
     * HTTP Method: GET Endpoint: v1/accounts/{accountId}/locations/{locationId}/messages
     *
     * @param accountId
     * @param locationId
     * @param mobileDeviceId
     * @param region
     * @param subChannel
     * @return [Response<GetCommunications200Response>]
     */

    @GET("v1/accounts/{accountId}/locations/{locationId}/messages")
    suspend fun getCommunications(
        @Path("accountId") accountId: kotlin.String,
        @Path("locationId") locationId: kotlin.String,
        @Query("mobileDeviceId") mobileDeviceId: kotlin.String,
        @Query("region") region: RegionGetCommunications,
        @Query("subChannel") subChannel: SubChannelGetCommunications? = null
    ): Response<GetCommunications200Response>

    /**
     * The wire value and the Kotlin name match here, so query encoding and serialization give the
     * same string.
     */
    @Serializable
    enum class SubChannelGetCommunications(val value: kotlin.String) {
        @SerialName(value = "DASHBOARD_CARD") DASHBOARD_CARD("DASHBOARD_CARD"),
        @SerialName(value = "INBOX") INBOX("INBOX")
    }

    /**
     * Entry names cannot contain a hyphen, so "Minus" stands in for it; value and SerialName carry
     * the real locale tag sent in the region query.
     */
    @Serializable
    enum class RegionGetCommunications(val value: kotlin.String) {
        @SerialName(value = "en-US") enMinusUS("en-US"),
        @SerialName(value = "en-GB") enMinusGB("en-GB")
    }

    /**
     * HTTP Method: POST Endpoint: v1/messages/{messageId}/read
     *
     * @param messageId
     * @return [Response<Unit>]
     */

    @POST("v1/messages/{messageId}/read")
    suspend fun markCommunicationReadById(@Path("messageId") messageId: kotlin.String): Response<Unit>
}
