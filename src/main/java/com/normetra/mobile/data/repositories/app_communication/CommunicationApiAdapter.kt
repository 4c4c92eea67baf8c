/*
 * Adapts the generated CommunicationApi to CommunicationApiContract by forwarding each call and
 * turning unsuccessful Retrofit responses into HttpResponseException. The complete-by-template,
 * create and list calls go through the shared handleResponse helper. The complete-by-id and
 * mark-as-read calls go through the local throwUnlessSuccessful check, which looks only at the
 * status. getCommunications also maps the app's SsCountry to the API's region enum before sending
 * the request.
 */
package com.normetra.mobile.data.repositories.app_communication

import com.normetra.mobile.network.appcommunication.CommunicationApiContract
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.openapi.handleResponse
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.appcomm.api.CommunicationApi.RegionGetCommunications
import com.normetra.openapi.appcomm.api.CommunicationApi.SubChannelGetCommunications
import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import retrofit2.Response

class CommunicationApiAdapter(
    private val communicationApi: CommunicationApi,
) : CommunicationApiContract {
    /**
     * Checked by hand like markCommunicationAsRead: the reply may be 204 with no body, which
     * handleResponse would reject.
     */
    @Throws(HttpResponseException::class)
    override suspend fun completeCommunicationById(messageId: String) {
        communicationApi.completeCommunicationById(messageId).throwUnlessSuccessful()
    }

    override suspend fun completeCommunicationByTemplate(completeCommunicationRequest: CompleteCommunicationRequest) {
        communicationApi.completeCommunicationByTemplate(completeCommunicationRequest)
            .handleResponse()
    }

    /**
     * Any parsed body from handleResponse is discarded; only its failure path matters to callers.
     */
    override suspend fun createCommunication(createCommunicationRequest: CreateCommunicationRequest) {
        communicationApi.createCommunication(createCommunicationRequest).handleResponse()
    }

    override suspend fun getCommunications(
        accountId: String,
        locationId: String,
        mobileDeviceId: String,
        country: SsCountry,
        subChannel: SubChannelGetCommunications
    ): GetCommunications200Response {
        // This when has no else branch, so it compiles only while US and GB cover every SsCountry;
        // a new country needs its own region mapping here.
        val region = when (country) {
            SsCountry.US -> RegionGetCommunications.enMinusUS
            SsCountry.GB -> RegionGetCommunications.enMinusGB
        }

        // Whatever handleResponse yields becomes the returned GetCommunications200Response, so its
        // errors reach the caller unchanged.
        return communicationApi.getCommunications(
            accountId,
            locationId,
            mobileDeviceId,
            region,
            subChannel
        ).handleResponse()
    }

    @Throws(HttpResponseException::class)
    override suspend fun markCommunicationAsRead(messageId: String) {
        communicationApi.markCommunicationReadById(messageId).throwUnlessSuccessful()
    }

    /**
     * Treats any 2xx response, including an empty 204, as success. On failure it reads the error
     * body into the message, so a 404 gives "Error: 404 - Not Found" followed by the body text, or
     * "Body: null" when there is no error body.
     */
    private fun Response<*>.throwUnlessSuccessful() {
        if (!isSuccessful) {
            throw HttpResponseException(
                code(),
                message(),
                "Error: ${code()} - ${message()} \nBody: ${errorBody()?.string()}"
            )
        }
    }
}
