package com.normetra.mobile.data.repositories.app_communication

import com.normetra.mobile.data.models.extensions.getCountry
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.network.appcommunication.CommunicationApiContract
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.appcomm.model.CompleteCommunicationRequest
import com.normetra.openapi.appcomm.model.CreateCommunicationRequest
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Fetches the app communications (inbox messages) of a location for this device and keeps the
 * latest response as the communication service has it: a message read is read there, a message
 * completed leaves it. The other operations go straight to the communication service.
 */
class AppCommunicationRepositoryImpl(
    private val communicationApi: CommunicationApiContract,
    private val identityRepository: IdentityRepository,
) : AppCommunicationRepository {

    private val communications = MutableStateFlow<GetCommunications200Response?>(null)

    override val communicationsFlow: StateFlow<GetCommunications200Response?> = communications.asStateFlow()

    /** Messages that the user has not read; a message without a read flag counts as unread. */
    override val unreadMessagesCount: Flow<Int> =
        communicationsFlow.map { response -> response?.messages.orEmpty().count { it.metadata.isReadByUser != true } }

    /** The location whose response [communications] holds; a fetch for another one drops it first. */
    private var heldLocationId: String? = null

    override suspend fun fetchCommunications(locationDetails: LocationDetails): GetCommunications200Response? {
        val locationId = locationDetails.location.locationId
        if (locationId != heldLocationId) communications.value = null
        heldLocationId = locationId
        val country = locationDetails.getCountry() ?: throw IllegalStateException("Location without a country")
        return communicationApi.getCommunications(
            accountId = locationDetails.location.accountId,
            locationId = locationId,
            mobileDeviceId = identityRepository.deviceId,
            country = country,
            subChannel = CommunicationApi.SubChannelGetCommunications.INBOX,
        ).also { if (heldLocationId == locationId) communications.value = it }
    }

    override suspend fun createCommunication(createCommunicationRequest: CreateCommunicationRequest) =
        communicationApi.createCommunication(createCommunicationRequest)

    override suspend fun completeCommunicationByTemplate(completeCommunicationRequest: CompleteCommunicationRequest) =
        communicationApi.completeCommunicationByTemplate(completeCommunicationRequest)

    override suspend fun completeCommunicationById(messageId: String) {
        communicationApi.completeCommunicationById(messageId)
        communications.update { it?.copy(messages = it.messages.filterNot { m -> m.messageId == messageId }) }
    }

    override suspend fun markCommunicationAsRead(messageId: String) {
        communicationApi.markCommunicationAsRead(messageId)
        communications.update {
            it?.copy(messages = it.messages.map { m ->
                if (m.messageId == messageId) m.copy(metadata = m.metadata.copy(isReadByUser = true)) else m
            })
        }
    }
}
