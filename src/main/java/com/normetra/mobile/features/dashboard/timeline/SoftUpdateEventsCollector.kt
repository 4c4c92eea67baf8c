/*
 * On every socket-link event, whatever it carries, refetches the latest 50 events through the
 * repository as a soft update. A failed fetch is logged and sets the timeline's loading state to
 * FAILED.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsFetchType
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class SoftUpdateEventsCollector(
    private val viewModel: TimelineViewModel
) : FlowCollector<SocketLinkEvent> {

    override suspend fun emit(value: SocketLinkEvent) {
        try {
            viewModel.eventsRepository.fetchEventsResult(
                numberOfEvents = 50,
                fetchType = EventsFetchType.SOFT_UPDATE
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e("Failure while fetching a soft update of events: $e")
            viewModel._uiState.update { state ->
                state.copy(loadingState = LoadingState.FAILED)
            }
        }
    }
}
