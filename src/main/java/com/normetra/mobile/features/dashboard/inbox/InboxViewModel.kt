/*
 * Exposes the inbox screen state, built from the repository's message flow, and passes user
 * actions back to the repository. Creating the view model starts a refresh. The screen reports
 * which rows are on screen through updateVisibleMessages. That call stores the range, which
 * markRelevantInboxItemsAsViewed later replays against the current list.
 */
package com.normetra.mobile.features.dashboard.inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageState
import com.normetra.mobile.data.repositories.AnalyticsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InboxViewModel(
    private val repository: InboxRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    /**
     * Each emission from the repository rebuilds the whole state, and the unread count is the
     * number of UNOPENED messages. Until the first emission arrives, value holds the default
     * InboxUiState().
     */
    val uiState: StateFlow<InboxUiState> = repository
        .messages
        .map { messages ->
            InboxUiState(
                false,
                false,
                inboxMessages = messages,
                unreadMessageCount = messages.count { it.state == InboxMessageState.UNOPENED },
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), InboxUiState())

    init {
        // The inbox fetches its messages each time it opens.
        viewModelScope.launch { repository.refresh() }
    }

    fun onMessageOpened(message: InboxMessageData) {
        viewModelScope.launch { repository.onMessageOpened(message) }
    }

    /**
     * The counts come from the state passed in rather than from uiState, so the caller chooses
     * which snapshot is reported.
     */
    fun logInboxOpenedAnalytics(state: InboxUiState) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Inbox_Opened,
            COUNT_KEY to state.inboxMessages.size,
            UNREAD_COUNT_KEY to state.inboxMessages.count { it.state == InboxMessageState.UNOPENED },
        )
    }

    // The rows last reported on screen, marked again when the list's data changes under them.
    private var visibleRange: IntRange = IntRange.EMPTY

    /**
     * Reads the latest uiState value with the stored range. filterIndexed skips indexes past the
     * end of the list, so a shorter list marks fewer rows.
     */
    fun markRelevantInboxItemsAsViewed() {
        viewModelScope.launch {
            uiState.value.inboxMessages
                .filterIndexed { index, _ -> index in visibleRange }
                .forEach { repository.onMessageViewed(it) }
        }
    }

    /**
     * endIndex is exclusive: (2, 5) stores 2 until 5 and marks the messages at indexes 2, 3 and 4
     * of the first list the repository emits.
     */
    fun updateVisibleMessages(startIndex: Int, endIndex: Int) {
        visibleRange = startIndex until endIndex
        viewModelScope.launch {
            repository
                .messages
                .first()
                .subList(startIndex, endIndex)
                .forEach { repository.onMessageViewed(it) }
        }
    }

    /**
     * Keys for the counts sent with Inbox_Opened.
     */
    private companion object {
        @Deprecated("Analytics key for the message count") const val COUNT_KEY = "count"
        @Deprecated("Analytics key for the unread message count") const val UNREAD_COUNT_KEY = "unread_count"
    }
}
