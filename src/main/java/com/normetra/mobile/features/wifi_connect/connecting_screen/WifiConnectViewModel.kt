/*
 * Drives the Wi-Fi connecting screen by collecting the use case's connection flow and turning each
 * emitted state into one UI state and a list of one-shot events. connect() resets the state,
 * cancels any earlier run and launches the collection in viewModelScope, and onRetryClicked reruns
 * it after logging. Failures end up either as a bleConnectionLost flag on the state or as a
 * NetworkConnectionError event, which stays queued until the UI calls onUiEventHandled.
 */
package com.normetra.mobile.features.wifi_connect.connecting_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.wifi_connect.BleConnectionLostException
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.R
import com.normetra.mobile.features.wifi_connect.WifiConnectAnalytics
import com.normetra.mobile.features.wifi_connect.WifiConnectState
import com.normetra.mobile.features.wifi_connect.WifiConnectUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class WifiConnectViewModel(
    private val wifiConnectUseCase: WifiConnectUseCase,
    private val analytics: WifiConnectAnalytics,
    private val label: StringResourceType,
    private val deviceName: String,
    private val wifiName: String,
    private val connectingImage: ImageResource?,
    private val connectedImage: ImageResource?,
) : ViewModel() {

    /**
     * Baseline state built once from the constructor values and reused on each connect and each
     * non-slow Connecting emission, so those steps clear any connected headline, next button or
     * bleConnectionLost flag.
     */
    private val connectingState = WifiConnectingUiState(
        label = label,
        headline = StringResourceType.LocalStringResource(
            CharSequenceHolder.Formatted(R.string.connecting_headline, deviceName, wifiName)
        ),
        body = StringResourceType.LocalStringResource(
            CharSequenceHolder.Formatted(R.string.connecting_body, deviceName)
        ),
        image = connectingImage,
        nextButtonText = null,
        isConnecting = true,
    )

    private val _uiState = MutableStateFlow(connectingState)

    /**
     * Events are kept as a list rather than emitted once, so an event not yet acknowledged
     * survives recomposition or resubscription until it is removed.
     */
    private val _uiEvents = MutableStateFlow(emptyList<WifiConnectingUiEvent>())

    internal val uiState = _uiState.asStateFlow()

    internal val uiEvents = _uiEvents.asStateFlow()

    private var connectJob: Job? = null

    internal fun connect() {
        // reset ui state on retry
        _uiState.value = connectingState
        // Each call cancels an earlier collection before launching a new one, so only the latest
        // flow writes to the state.
        connectJob?.cancel()
        connectJob = viewModelScope.launch {
            try {
                analytics.logConnectionStarted()

                // Collection runs until the flow completes or the job is cancelled, and each
                // emission overwrites the state, so the last state emitted is what remains shown.
                wifiConnectUseCase.connect().collect { state ->
                    Timber.d("Current Wi-Fi connection state: $state")

                    when (state) {
                        is WifiConnectState.Connected -> {
                            analytics.logConnectionSucceeded()
                            // Copies the current state, so label and any bleConnectionLost already
                            // set in this run are kept while the rest switches to the connected
                            // content.
                            _uiState.update {
                                it.copy(
                                    headline = StringResourceType.LocalStringResource(
                                        CharSequenceHolder.ParametrizedResource(R.string.connected_headline, deviceName, wifiName)
                                    ),
                                    body = null,
                                    image = connectedImage,
                                    nextButtonText = StringResourceType.LocalStringResource(CharSequenceHolder.Resource(R.string.next)),
                                    isConnecting = false
                                )
                            }
                        }

                        is WifiConnectState.Connecting -> {
                            // A slow attempt only swaps the body for the too-long text and is
                            // rebuilt from the baseline, so going back to Connecting after
                            // Connected shows the connecting content again.
                            if (state.isTakingLong) {
                                _uiState.value = connectingState.copy(
                                    body = StringResourceType.LocalStringResource(
                                        CharSequenceHolder.Formatted(R.string.connecting_body_too_long, deviceName)
                                    )
                                )
                            } else {
                                _uiState.value = connectingState
                            }
                        }

                        is WifiConnectState.Error -> setErrorState(state.exception)
                    }
                }

                Timber.d("Wi-Fi connection flow completed")
            } catch (e: Throwable) {
                // Cancellation is rethrown so that a retry or the clearing of the ViewModel ends
                // the coroutine quietly instead of being shown as a lost connection.
                if (e is CancellationException) throw e
                setErrorState(e)
            }
        }
    }

    /**
     * NetworkSetupException becomes a queued event and leaves the state unchanged;
     * BleConnectionLostException and every other throwable set bleConnectionLost on the current
     * state, each branch logging its own analytics call.
     */
    private fun setErrorState(exception: Throwable) {
        when (exception) {
            is BleConnectionLostException -> {
                analytics.connectionLost()
                _uiState.update { it.copy(bleConnectionLost = true) }
            }
            is NetworkSetupException -> {
                analytics.logWifiConnectionFailed(exception)
                _uiEvents.update { it + WifiConnectingUiEvent.NetworkConnectionError(exception) }
            }
            else -> {
                analytics.connectionLost()
                _uiState.update { it.copy(bleConnectionLost = true) }
            }
        }
    }

    internal fun onUiEventHandled(event: WifiConnectingUiEvent) {
        // List minus removes only the first equal entry, and data-class equality means an event
        // with an equal exception matches.
        _uiEvents.update { it - event }
    }

    internal fun onRetryClicked() {
        // Logging happens before connect(), which resets the state and restarts the collection.
        analytics.logRetryAction()
        connect()
    }

    internal fun logCloseClicked() {
        analytics.logCloseClicked()
    }
}
