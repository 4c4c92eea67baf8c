/*
 * Drives a checklist screen whose checklist type comes from the navigation route; that type
 * selects the items repository and an optional completion use case. The loading flag, the
 * repository's items and a queue of one-shot UI events are combined into a single `uiState`.
 * `loadCheckList` refreshes items, applies the completion use case, queues `EmptyChecklist` or
 * `LoadFailed`, and then clears the loading flag. Queued events stay in every emitted state until
 * `eventHandled` removes them, and the logging methods send analytics tagged with the type.
 */
package com.normetra.mobile.features.checklist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCaseFactory
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepositoryFactory
import com.normetra.mobile.features.onboarding_checklist.analyticType
import com.normetra.mobile.preferences.model.ChecklistItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChecklistViewModel(
    checklistRepositoryFactory: ChecklistRepositoryFactory,
    checklistCompletionUseCaseFactory: ChecklistCompletionUseCaseFactory,
    savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    private val type = savedStateHandle.toRoute<ChecklistRoute>().type
    private val checklistRepository: ChecklistRepository<ChecklistItem> =
        checklistRepositoryFactory.get(type)
    /**
     * The factory may return null for a type; `loadCheckList` then skips the completion step.
     */
    private val markCompletedChecklistItemsUseCase: ChecklistCompletionUseCase<ChecklistItem>? =
        checklistCompletionUseCaseFactory.get(type)

    private val loadingState = MutableStateFlow(true)
    /**
     * Events are not consumed on read, so the screen must call `eventHandled` or the same event
     * appears in every later state.
     */
    private val uiEvents = MutableStateFlow(listOf<ChecklistUiEvent>())

    /**
     * `WhileSubscribed` collects the sources only while the state has subscribers; until the first
     * combined value arrives, subscribers see the loading, `Preliminary`, empty-list initial
     * state.
     */
    val uiState: StateFlow<ChecklistUiState> = combine(
        loadingState,
        checklistRepository.checklistItems,
        uiEvents,
    ) { isLoading, items, events ->
        ChecklistUiState(isLoading, getCompletionState(items), items, events)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = ChecklistUiState(
                isLoading = true,
                completionState = ChecklistCompletionState.Preliminary,
                checklistItems = emptyList(),
            ),
        )

    private fun getCompletionState(
        items: List<ChecklistItemData>,
    ): ChecklistCompletionState {
        val completedCount = items.count { item -> item.isCompleted }
        // The zero branch is tested first, so an empty list is `Preliminary` rather than
        // `Completed`. For example, 0 of 4 is `Preliminary`, 4 of 4 is `Completed`, and 1 of 4 is
        // `InProgress` with `percentDone` 0.25.
        return when (completedCount) {
            0 -> ChecklistCompletionState.Preliminary
            items.size -> ChecklistCompletionState.Completed
            else -> ChecklistCompletionState.InProgress(
                completedSteps = completedCount,
                totalSteps = items.size,
                percentDone = completedCount.toFloat() / items.size.toFloat(),
            )
        }
    }

    fun loadCheckList() {
        viewModelScope.launch {
            try {
                checklistRepository.refreshItems()
                markCompletedChecklistItemsUseCase?.invoke()
                // The emptiness check reads the current value after both the refresh and the
                // completion step have run.
                if (checklistRepository.checklistItems.value.isEmpty()) {
                    uiEvents.update { events ->
                        events + ChecklistUiEvent.EmptyChecklist
                    }
                }
            } catch (
                @Suppress("TooGenericExceptionCaught") e: Throwable,
            ) {
                // Cancellation must propagate instead of being reported as a load failure
                if (e is CancellationException) throw e
                uiEvents.update { events ->
                    events + ChecklistUiEvent.LoadFailed
                }
            }
            // This runs after success or a reported failure, but not after cancellation, because
            // cancellation is rethrown above.
            loadingState.value = false
        }
    }

    fun logChecklistViewed() {
        analyticsRepository.send(
            AnalyticsEvent.Checklist_Viewed,
            "type" to type.analyticType(),
        )
    }

    /**
     * Suspends until the state reaches `Completed`, which may never happen, and sends the event
     * once per call.
     */
    suspend fun logCompletedChecklistViewed() {
        uiState.first { it.completionState is ChecklistCompletionState.Completed }
        analyticsRepository.send(
            AnalyticsEvent.Checklist_Complete_Screen_Viewed,
            "type" to type.analyticType(),
        )
    }

    /**
     * `already_complete` records the completion state of the item at the moment it was tapped.
     */
    fun logItemTapped(item: ChecklistItemData) {
        analyticsRepository.send(
            AnalyticsEvent.Checklist_Item_Tapped,
            "item" to item.checklistItem.key,
            "already_complete" to item.isCompleted,
            "type" to type.analyticType(),
        )
    }

    /**
     * The filter removes every event equal to the handled one, so duplicates queued by repeated
     * loads are cleared together.
     */
    fun eventHandled(handledEvent: ChecklistUiEvent) {
        uiEvents.update { events ->
            events.filter { event ->
                event != handledEvent
            }
        }
    }
}
