/*
 * CommunicationApiContract that needs no server. getCommunications returns a response with an
 * empty message list, whatever its arguments. The four write calls (complete by id, complete by
 * template, create, mark read) all throw IOException.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.appcommunication.CommunicationApiContract
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import java.io.IOException

class DemoCommunicationApiContract : CommunicationApiContract {

    override suspend fun completeCommunicationById(messageId: String) {
        // Throwing makes the call fail like an unreachable server instead of appearing to succeed.
        throw IOException("Not implemented for demo")
    }

    override suspend fun completeCommunicationByTemplate(completeCommunicationRequest: CompleteCommunicationRequest) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun createCommunication(createCommunicationRequest: CreateCommunicationRequest) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getCommunications(
        accountId: String,
        locationId: String,
        mobileDeviceId: String,
        country: SsCountry,
        subChannel: CommunicationApi.SubChannelGetCommunications
    ): GetCommunications200Response {
        // Only messages is passed by name, so every other field of the model keeps its declared
        // default.
        return GetCommunications200Response(messages = emptyList())
    }

    override suspend fun markCommunicationAsRead(messageId: String) {
        throw IOException("Not implemented for demo")
    }
}
