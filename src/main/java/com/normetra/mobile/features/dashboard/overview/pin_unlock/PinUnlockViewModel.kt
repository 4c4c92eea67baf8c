/*
 * Runs the master-PIN unlock of the current location and exposes a StateFlow holding a loading
 * flag and a queue of pending one-shot UI events. getBSSerialNumber keeps watching the location
 * flow and queues an event for each non-empty account it sees. unlockLocation sets loading, reads
 * one location, calls the unlock repository, and maps each success, refusal reason or exception to
 * one event and one analytics failure reason. Every event is queued through updateUiState, which
 * appends it and clears loading; the UI then calls onUiEventHandled to remove it. pinUnlockResult
 * is a separate LiveData that is only ever set to true, by onPinUnlockResult.
 */
package com.normetra.mobile.features.dashboard.overview.pin_unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.pin_unlock_overview.PinUnlockRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class PinUnlockViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val pinUnlockRepository: PinUnlockRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Every write replaces the whole value with a copy, so collectors of uiState get a new
     * snapshot for each change.
     */
    private val _uiState = MutableStateFlow(PinUnlockUiState(isLoading = false))
    val uiState: StateFlow<PinUnlockUiState> = _uiState.asStateFlow()
    /**
     * Only onPinUnlockResult writes this, and always with true; nothing in this class resets it.
     */
    private val mutablePinUnlockResult = MutableLiveData<Boolean>()
    val pinUnlockResult: LiveData<Boolean> = mutablePinUnlockResult

    /**
     * The collection runs until viewModelScope is cancelled, and each call launches its own
     * collector, so every qualifying emission queues one more event.
     */
    fun getBSSerialNumber() {
        viewModelScope.launch {
            locationDetailsRepository.currentLocationFlow.filterNotNull().collect {
                // A null location or a null or empty account is skipped and leaves the state
                // unchanged.
                val bsSerialNumber = it.location?.account

                if (!bsSerialNumber.isNullOrEmpty()) {
                    updateUiState(
                        currentUiState = _uiState.value,
                        newEvent = PinUnlockUiEvent.OnBSSerialNumberAvailable(bsSerialNumber)
                    )
                }
            }
        }
    }

    fun unlockLocation(masterPin: String) {
        // Loading is set at once, before the coroutine suspends, so the UI can show progress
        // straight away; every path except cancellation clears it through updateUiState.
        _uiState.value = _uiState.value.copy(isLoading = true)
        // Every outcome below rebuilds from the state current when the result arrives, so state
        // changes made while the request runs are kept.
        viewModelScope.launch {
            // This takes only the first emission; null means that value was null or the flow
            // completed without emitting.
            val currentLocationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()

            if (currentLocationDetails == null) {
                logUnlockFailure(unlockFailureReason = VALUE_UNKNOWN)
                updateUiState(
                    currentUiState = _uiState.value,
                    newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                )
                // The user-facing failure is queued first, and only then is the missing location
                // recorded as a non-fatal throwable.
                crashlyticsRepository.log(throwable = Throwable("getBSSerialNumber - currentLocationDetails is null"))
                return@launch
            }

            // extSerial is always null on this path; only the location id and the entered PIN
            // identify the request.
            try {
                val pinUnlockResponse = pinUnlockRepository.attemptPinUnlock(
                    sid = currentLocationDetails.location.locationId,
                    masterPin = masterPin,
                    extSerial = null
                )
                // The state is read after the suspending call returns, so it includes events
                // queued in the meantime, for example by getBSSerialNumber.
                handlePinUnlockResponse(
                    previousUiState = _uiState.value,
                    pinUnlockResponse = pinUnlockResponse
                )
            } catch (cancellation: CancellationException) {
                // Let coroutine cancellation propagate instead of reporting it as a failure
                throw cancellation
            } catch (backendError: BackendErrorSS2Exception) {
                // The backend error may carry no type, and that case falls through to the plain
                // failure event.
                val errorType = backendError.error.errorType

                // DEFAULT_PIN is logged as default_PIN; any other non-null type is logged as
                // unknown and passes the whole error to the UI.
                if (errorType != null) {
                    if (errorType == BackendErrorSS2.ErrorType.DEFAULT_PIN) {
                        logUnlockFailure(unlockFailureReason = VALUE_DEFAULT_PIN)
                        updateUiState(
                            currentUiState = _uiState.value,
                            newEvent = PinUnlockUiEvent.OnDefaultPinEntered
                        )
                    } else {
                        logUnlockFailure(unlockFailureReason = VALUE_UNKNOWN)
                        updateUiState(
                            currentUiState = _uiState.value,
                            newEvent = PinUnlockUiEvent.OnPinUnlockFailedWithBackendError(backendErrorSS2 = backendError.error)
                        )
                    }
                } else {
                    logUnlockFailure(unlockFailureReason = VALUE_UNKNOWN)
                    updateUiState(
                        currentUiState = _uiState.value,
                        newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                    )
                }
            } catch (exception: Exception) {
                // This also catches exceptions thrown inside handlePinUnlockResponse, and all of
                // them end as a generic failure logged as unknown.
                logUnlockFailure(unlockFailureReason = VALUE_UNKNOWN)
                updateUiState(
                    currentUiState = _uiState.value,
                    newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                )
            }
        }
    }

    private fun handlePinUnlockResponse(
        previousUiState: PinUnlockUiState,
        pinUnlockResponse: PINUnlockResponse
    ) {
        // Only an explicit true counts as success, so a null success is treated as a refusal; with
        // a null reason it lands in the else branch and is logged as unknown.
        if (pinUnlockResponse.success == true) {
            analyticsRepository.send(AnalyticsEvent.Overview_PIN_Unlock_Success)
            updateUiState(
                currentUiState = previousUiState,
                newEvent = PinUnlockUiEvent.PinUnlockSuccessful
            )
        } else {
            when (pinUnlockResponse.reason) {
                PinUnlockReason.INCORRECT_MASTER_PIN -> {
                    logUnlockFailure(unlockFailureReason = VALUE_INCORRECT_PIN)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnIncorrectMasterPinEntered
                    )
                }

                // This reason is logged as a default PIN and raises OnDefaultPinEntered,
                // like the DEFAULT_PIN backend error.
                PinUnlockReason.CANNOT_USE_DEFAULT_PIN -> {
                    logUnlockFailure(unlockFailureReason = VALUE_DEFAULT_PIN)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnDefaultPinEntered
                    )
                }

                // A BackendErrorSS2 with type REMOTE_ACCOUNT_MISMATCH is built locally, so the UI
                // handles this reason through the same backend-error event as a real server error.
                PinUnlockReason.BASE_STATION_NOT_CONNECTED -> {
                    logUnlockFailure(unlockFailureReason = VALUE_CANT_COMMUNICATE_WITH_BS)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnPinUnlockFailedWithBackendError(
                            backendErrorSS2 = BackendErrorSS2(
                                BackendErrorSS2.ErrorType.REMOTE_ACCOUNT_MISMATCH,
                                400,
                                null,
                                null
                            )
                        )
                    )
                }

                // This reason and TOO_MANY_REQUESTS show the same generic failure to the user but
                // log different analytics reasons.
                PinUnlockReason.REQUEST_ALREADY_IN_PROGRESS -> {
                    logUnlockFailure(unlockFailureReason = VALUE_REQUEST_IN_PROGRESS)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                    )
                }

                PinUnlockReason.TOO_MANY_REQUESTS -> {
                    logUnlockFailure(unlockFailureReason = VALUE_TOO_MANY_REQUESTS)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                    )
                }

                else -> {
                    logUnlockFailure(unlockFailureReason = VALUE_UNKNOWN)
                    updateUiState(
                        currentUiState = previousUiState,
                        newEvent = PinUnlockUiEvent.OnPinUnlockFailed
                    )
                }
            }
        }
    }

    /**
     * Each failure sends one Overview_PIN_Unlock_Failed event with a single reason pair, and the
     * reason is always one of the companion values.
     */
    private fun logUnlockFailure(unlockFailureReason: String) {
        analyticsRepository.send(
            AnalyticsEvent.Overview_PIN_Unlock_Failed,
            Pair(KEY_REASON, unlockFailureReason)
        )
    }

    /**
     * Events are appended and never deduplicated. For example, a state with pendingEvents [A] and
     * new event B becomes [A, B] with isLoading false.
     */
    internal fun updateUiState(
        currentUiState: PinUnlockUiState,
        newEvent: PinUnlockUiEvent
    ) {
        _uiState.value = currentUiState.copy(
            isLoading = false,
            pendingEvents = currentUiState.pendingEvents + newEvent
        )
    }

    /**
     * Removes every queued event equal to uiEvent, so if two equal events are queued, one call
     * drops both. isLoading is left as it is.
     */
    fun onUiEventHandled(uiEvent: PinUnlockUiEvent) {
        val currentState = _uiState.value
        _uiState.value = currentState.copy(
            pendingEvents = currentState.pendingEvents.filter { it != uiEvent }
        )
    }

    fun onPinUnlockResult() {
        mutablePinUnlockResult.value = true
    }

    /**
     * These are the analytics parameter key and the reason strings that logUnlockFailure attaches
     * to the failure event.
     */
    companion object {
        private const val KEY_REASON = "reason"
        private const val VALUE_UNKNOWN = "unknown"
        private const val VALUE_INCORRECT_PIN = "incorrect_PIN"
        private const val VALUE_DEFAULT_PIN = "default_PIN"
        private const val VALUE_CANT_COMMUNICATE_WITH_BS = "cant_communicate_with_BS"
        private const val VALUE_REQUEST_IN_PROGRESS = "request_in_progress"
        private const val VALUE_TOO_MANY_REQUESTS = "too_many_requests"
    }
}
