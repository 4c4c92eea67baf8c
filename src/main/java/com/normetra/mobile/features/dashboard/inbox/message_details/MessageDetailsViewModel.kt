/*
 * Builds the detail screen state for one inbox message and hands the user's actions on it to the
 * inbox repository. The message id comes from the navigation route in the saved state. Each
 * emission of the repository's message list is searched for that id and mapped to Error or to
 * Success with optional primary and secondary actions. The state stays Loading until the first
 * list arrives, and the list is collected only while the screen subscribes.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.dashboard.inbox.InboxRepository
import com.normetra.mobile.features.dashboard.inbox.MessageDetailsNav
import com.normetra.mobile.features.dashboard.inbox.InboxMessageData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

class MessageDetailsViewModel(
    internal val repository: InboxRepository,
    internal val crashlyticsRepository: CrashlyticsRepository,
    internal val contentfulService: ContentfulService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Decoded once from the saved route, so every later list emission is matched against the same
     * id.
     */
    internal val messageNav: MessageDetailsNav = savedStateHandle.toRoute<MessageDetailsNav>()

    val uiState: StateFlow<MessageDetailsUiState> = repository
        .messages
        .map { data ->
            val message = data.find { it.messageId == messageNav.id }

            // Covers an empty list too: any emission that lacks the id turns a shown message into
            // Error.
            if (message == null) {
                MessageDetailsUiState.Error
            } else {
                // A failure while building an action is logged and becomes null, so the message
                // still shows without that button.
                val primaryAction = runCatching {
                    repository.messagePrimaryAction(message, contentfulService)
                }.onFailure {
                    // Cancellation is rethrown rather than logged, so a stopped collection ends
                    // instead of emitting a partial Success.
                    if (it is CancellationException)
                        throw it
                    crashlyticsRepository.log(it)
                }.getOrNull()
                // Built separately from the primary action, so one failing does not drop the
                // other.
                val secondaryAction = runCatching {
                    repository.messageSecondaryAction(message, contentfulService)
                }.onFailure {
                    if (it is CancellationException)
                        throw it
                    crashlyticsRepository.log(it)
                }.getOrNull()
                MessageDetailsUiState.Success(
                    message = message,
                    primaryAction = primaryAction,
                    secondaryAction = secondaryAction,
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = MessageDetailsUiState.Loading
        )

    fun onDismiss(message: InboxMessageData) {
        viewModelScope.launch {
            repository.onMessageDismissed(message)
        }
    }

    /**
     * The enum value picks which repository click handler runs, inside viewModelScope.
     */
    fun onActionButtonClick(message: InboxMessageData, action: ActionButtonTapped) {
        viewModelScope.launch {
            when (action) {
                ActionButtonTapped.PRIMARY -> repository.onMessagePrimaryButtonClick(message)
                ActionButtonTapped.SECONDARY -> repository.onMessageSecondaryButtonClick(message)
            }
        }
    }

    fun onTriggerApi(url: HttpUrl, messageId: String) {
        viewModelScope.launch { repository.triggerApi(url, messageId) }
    }
}
