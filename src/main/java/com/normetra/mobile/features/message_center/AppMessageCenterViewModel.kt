/*
 * Holds the message center screen state, fills it with messages from the current location, and
 * deletes one or all messages through the REST service. On creation it collects the repository's
 * current-location flow. Each emission clears the busy flag and either replaces the message list
 * or queues a load-failure event. Each delete sets busy, reads the location id from the flow's
 * first value, calls the service and asks the repository to refresh. It then appends a result
 * event. Events stay in the state until handleEvent removes them.
 */
package com.normetra.mobile.features.message_center

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class AppMessageCenterViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val yodaClient: NormeTraRestService
) : ViewModel() {

    private val _uiState = MutableStateFlow(AppMessageCenterUiState())
    val uiState: StateFlow<AppMessageCenterUiState> = _uiState.asStateFlow()

    /**
     * The same state for LiveData observers, collected in the view model scope's context.
     */
    val uiStateLiveData: LiveData<AppMessageCenterUiState> = _uiState.asLiveData(viewModelScope.coroutineContext)

    init {
        viewModelScope.launch {
            _uiState.updateWithValue {
                copy(
                    isBusy = true
                )
            }

            // A null location is logged, and a missing location, system or message list all map to
            // null. For example, details with a null system give null, which becomes a
            // CouldNotLoadMessages event below.
            locationDetailsRepository.currentLocationFlow.map {
                it.also { details ->
                    if (details == null) {
                        Timber.w("Could not get currentLocationDetails")
                    }
                }
                    ?.system
                    ?.messages
            }
                .collect { messages ->
                    if (messages == null) {
                        // The list is left as it was, and every null emission appends another
                        // failure event.
                        _uiState.updateWithValue {
                            copy(
                                isBusy = false,
                                events = events + AppMessageCenterEvent.CouldNotLoadMessages
                            )
                        }
                    } else {
                        // Only this branch updates the list, so deletions show up only after the
                        // refresh makes the flow emit again.
                        _uiState.updateWithValue {
                            copy(
                                isBusy = false,
                                messages = messages
                            )
                        }
                    }
                }
        }
    }

    /**
     * This removes every queued event equal to the given one, so duplicates of the same event
     * clear together.
     */
    fun handleEvent(event: AppMessageCenterEvent) {
        _uiState.updateWithValue {
            copy(
                events = events.filterNot { it == event }
            )
        }
    }

    fun deleteMessage(message: AppMessageNotification) {
        viewModelScope.launch {
            _uiState.updateWithValue {
                copy(
                    isBusy = true
                )
            }
            try {
                // Only the first value of the flow is read. If that value, its location or its id
                // is null, this throws and the general catch reports code -1.
                val locationId = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId ?: throw IllegalStateException(Throwable("AppMessageCenterViewModel.deleteMessage locationId is null"))
                yodaClient.deleteMessage(sid = locationId, messageId = message.id)
                // The refresh replaces removing the message locally; the init collector picks up
                // the new list.
                locationDetailsRepository.refreshCurrentLocation()
                _uiState.updateWithValue {
                    copy(
                        isBusy = false,
                        events = events + AppMessageCenterEvent.MessageDeletedResult(
                            message = message,
                            success = true,
                            responseCode = 200
                        )
                    )
                }
            } catch (exp: CancellationException) {
                // Cancellation is rethrown so a cleared scope stops the coroutine instead of
                // posting a failure event.
                throw exp
            } catch (exp: Exception) {
                Timber.w(exp, "Could not delete message ${message.id}")

                // An HTTP error reports the server's status, for example 404. Any other exception
                // gives -1.
                val code = when (exp) {
                    is HttpException -> {
                        exp.code()
                    }

                    else -> {
                        -1
                    }
                }
                _uiState.updateWithValue {
                    copy(
                        isBusy = false,
                        events = events + AppMessageCenterEvent.MessageDeletedResult(
                            message = message,
                            success = false,
                            responseCode = code
                        )
                    )
                }
            }
        }
    }

    fun deleteAllMessages() {
        // The list is read when the call is made, before the coroutine starts. An empty list
        // returns at once, with no busy state and no event.
        val currentMessages = uiState.value.messages
        if(currentMessages.isEmpty())
            return
        val currentMessageIds = currentMessages.map { it.id }
        viewModelScope.launch {
            _uiState.updateWithValue {
                copy(
                    isBusy = true
                )
            }
            try {
                val sid = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId ?: throw IllegalStateException(Throwable("AppMessageCenterViewModel.deleteAllMessages sid is null"))
                // All ids captured above go out in one request, so messages that arrive later are
                // not included.
                yodaClient.deleteMessages(sid = sid, idsToDelete = currentMessageIds)
                locationDetailsRepository.refreshCurrentLocation()
                _uiState.updateWithValue {
                    copy(
                        isBusy = false,
                        events = events + AppMessageCenterEvent.AllMessagesDeletedResult(
                            messages = currentMessages,
                            success = true,
                            responseCode = 200
                        )
                    )
                }
            } catch (exp: CancellationException) {
                // Rethrown for the same reason as in deleteMessage.
                throw exp
            } catch (exp: Exception) {
                Timber.w(exp, "Could not delete messages")

                val code = when (exp) {
                    is HttpException -> {
                        exp.code()
                    }

                    else -> {
                        -1
                    }
                }
                // The failure event carries the whole captured list, whatever the server may have
                // removed.
                _uiState.updateWithValue {
                    copy(
                        isBusy = false,
                        events = events + AppMessageCenterEvent.AllMessagesDeletedResult(
                            messages = currentMessages,
                            success = false,
                            responseCode = code
                        )
                    )
                }
            }
        }
    }
}
