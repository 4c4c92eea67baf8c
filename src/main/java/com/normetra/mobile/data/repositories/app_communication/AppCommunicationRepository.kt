/*
 * Declares the operations on app communications: fetching them for a location, creating them,
 * completing them and marking them read. It also exposes the latest list and an unread count as
 * flows. Each suspending call declares the same four exception types, so Java callers must handle
 * state, I/O, unsupported-operation and HTTP failures.
 */
package com.normetra.mobile.data.repositories.app_communication

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AppCommunicationRepository {
    /**
     * The value is nullable, so observers must handle the state where no response is held.
     */
    val communicationsFlow: StateFlow<GetCommunications200Response?>
    /**
     * This is typed as a plain Flow rather than a StateFlow, so callers must collect it and cannot
     * read a current value directly.
     */
    val unreadMessagesCount: Flow<Int>

    /**
     * The signature lets this return null instead of a response for the given location.
     */
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun fetchCommunications(locationDetails: LocationDetails): GetCommunications200Response?

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun createCommunication(createCommunicationRequest: CreateCommunicationRequest)

    /**
     * Completes messages selected by a template request. The id variant below targets a single
     * message.
     */
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun completeCommunicationByTemplate(completeCommunicationRequest: CompleteCommunicationRequest)

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun completeCommunicationById(messageId: String)

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, HttpResponseException::class)
    suspend fun markCommunicationAsRead(messageId: String)
}
