/*
 * Drives the cancel-subscription confirmation screen. It sends analytics when the screen is viewed
 * or exited, and on request posts a cancellation with the given reason for locationId. Loading,
 * error and success events reach the UI through one StateFlow. After acting on an event the UI
 * must call handleEvent, and after showing the error it must call onErrorDialogDismissed, or those
 * values stay set.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason
import com.normetra.mobile.network.apphubservice.requests.CancellationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.concurrent.CancellationException

class CancelSubscriptionConfirmViewModel(
    private val analytics: AnalyticsRepository,
    private val restService: SsAppHubRestService,
    private val locationId: String,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val cancelReason: CancelSubscriptionReason,
) : ViewModel() {
    /**
     * Every change goes through update, which applies it atomically to the latest value, so
     * changes from the coroutine and the UI do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(CancelSubscriptionConfirmUiState())
    val uiState: StateFlow<CancelSubscriptionConfirmUiState> = _uiState.asStateFlow()

    fun onScreenViewed() = analytics.send(AnalyticsEvent.Cancel_Info_Viewed)

    fun onExit() = analytics.send(AnalyticsEvent.Cancel_Info_Exited)

    fun onCancelRequest() {
        analytics.send(
            AnalyticsEvent.Cancel_Requested,
            "reason" to cancelReason.toAnalyticsValue(),
        )
        // This is set before launch so loading shows at once; the finally block clears it on
        // success, failure or cancellation.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                restService.requestCancelSubscription(locationId, CancellationRequest(cancelReason))
                sendRequestAnalytics(success = true)

                _uiState.update {
                    // The event is appended so that any event not yet handled is kept.
                    it.copy(events = it.events + CancelSubscriptionConfirmEvent.CancelRequestSuccess)
                }
            } catch (e: CancellationException) {
                throw e // rethrowing is needed for coroutine cancellation to work properly
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                // Only HTTP failures send failure analytics, with their status code; other
                // exceptions are only logged.
                if (e is HttpException) {
                    sendRequestAnalytics(success = false, code = e.code())
                }
                _uiState.update { it.copy(isError = true) }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun sendRequestAnalytics(
        success: Boolean,
        code: Int? = null,
    ) {
        val event = if (success) AnalyticsEvent.Cancel_Request_Success else AnalyticsEvent.Cancel_Request_Failed
        // listOfNotNull drops the code pair when code is null; for example, a 404 sends reason and
        // error_code=404, while success sends only reason.
        val properties = listOfNotNull(
            "reason" to cancelReason.toAnalyticsValue(),
            code?.run {
                "Error_Code".lowercase() to code
            },
        )
        analytics.send(event, *properties.toTypedArray())
    }

    fun handleEvent(event: CancelSubscriptionConfirmEvent) {
        // List minus removes only the first matching entry, so each call clears one queued
        // occurrence.
        _uiState.update { it.copy(events = it.events - event) }
    }

    fun onErrorDialogDismissed() {
        _uiState.update { it.copy(isError = false) }
    }
}
