/*
 * Declares five suspending communication operations: one fetch scoped by account, location,
 * device, country and sub-channel, and four calls that return nothing and report failure only
 * through the declared exceptions.
 */
package com.normetra.mobile.network.appcommunication

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import java.io.IOException

interface CommunicationApiContract {
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun getCommunications(
        accountId: String,
        locationId: String,
        mobileDeviceId: String,
        country: SsCountry,
        subChannel: CommunicationApi.SubChannelGetCommunications
    ): GetCommunications200Response

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun createCommunication(
        createCommunicationRequest: CreateCommunicationRequest
    )

    /**
     * A message can be completed either from a request body here or by its id in
     * completeCommunicationById below.
     */
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun completeCommunicationByTemplate(
        completeCommunicationRequest: CompleteCommunicationRequest
    )

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun completeCommunicationById(
        messageId: String
    )

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun markCommunicationAsRead(
        messageId: String
    )
}
