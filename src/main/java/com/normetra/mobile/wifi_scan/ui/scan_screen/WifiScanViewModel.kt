/*
 * Runs a Wi-Fi network scan and exposes its progress as UI state. scan() launches WifiScan in
 * viewModelScope, writes results into a private state flow and adds one-shot events to a separate
 * list flow that the UI removes through consumeEvent. uiState overlays the label, a
 * not-seeing-Wi-Fi content id picked by is5GSupported, and troubleshootUrl on every emission. A
 * timer running alongside the scan can reveal manual entry early, and the log methods forward
 * straight to WifiScanAnalytics.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.wifi_scan.data.WifiScan
import com.normetra.mobile.wifi_scan.data.WifiScanAnalytics
import com.normetra.mobile.wifi_scan.data.WifiScanResult

import java.util.concurrent.CancellationException

import kotlin.time.Duration

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WifiScanViewModel(
    private val label: String? = null,
    private val showSkip: Boolean,
    private val wifiScan: WifiScan,
    private val showManualEntryAfter: Duration,
    private val is5GSupported: Boolean,
    private val troubleshootUrl: String?,
    private val deviceName: String,
    private val familiarSsidCheck: WifiScanFamiliarSsidCheck,
    private val showFamiliarContentSheet: Boolean,
    private val analytics: WifiScanAnalytics
) : ViewModel() {
    /**
     * Holds the current scan coroutine so each scan() call cancels the previous one before
     * starting its own.
     */
    private var job: Job? = null

    /**
     * A list lets several events be pending at once; each stays until consumeEvent removes it.
     */
    private val _uiEvent = MutableStateFlow<List<WifiScanUiEvent>>(listOf())
    internal val uiEvent: StateFlow<List<WifiScanUiEvent>> = _uiEvent.asStateFlow()

    private val _uiState = MutableStateFlow(WifiScanUiState(troubleshootUrl = troubleshootUrl, deviceName = deviceName))
    /**
     * WhileSubscribed stops the mapping while nothing collects, and the initial value lacks label
     * and notSeeingWifiContent until the first mapped emission; a null label becomes an
     * empty-string holder.
     */
    internal val uiState: StateFlow<WifiScanUiState> = _uiState
        .map {
            it.copy(
                label = StringResourceType.LocalStringResource(
                    CharSequenceHolder.Value(
                        label ?: ""
                    )
                ),
                notSeeingWifiContent = if (is5GSupported) {
                    StringResourceType.ContentfulStringId(NotSeeingWifiContent5G.value)
                } else {
                    StringResourceType.ContentfulStringId(NotSeeingWifiContent.value)
                },
                troubleshootUrl = troubleshootUrl
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = WifiScanUiState(troubleshootUrl = troubleshootUrl, deviceName = deviceName)
        )

    internal fun scan(refresh: Boolean = false) {
        job?.cancel()
        job = viewModelScope.launch {
            // A non-empty list is kept unless refresh is true, so calling scan() again does not
            // rescan existing results.
            if (_uiState.value.ssidList.isNotEmpty() && !refresh) return@launch
            // Clears earlier results, manual entry, skip and the familiar network before the new
            // scan begins.
            _uiState.update {
                it.copy(
                    ssidList = listOf(),
                    showManualEntry = false,
                    showSkip = false,
                    familiarSsid = null
                )
            }

            val deferredScan = async {
                runCatching {
                    val list = wifiScan.scan()
                    // An empty result becomes a failure so it takes the same WifiNotFound path as
                    // a thrown error.
                    if (list.isEmpty()) throw IllegalStateException("No Wifi Networks Found")
                    list
                }.onFailure {
                    // Cancellation is rethrown so a cancelled job stops instead of being reported
                    // as a failed scan.
                    if (it is CancellationException) throw it
                    emptyList<WifiScanResult>()
                }
            }
            // Offer manual entry if the scan is still running after the configured delay
            val manualEntryUpdate = launch {
                delay(showManualEntryAfter)
                _uiState.update { it.copy(showManualEntry = true) }
            }
            val ssidListResult = deferredScan.await()
            // On success showManualEntry is set anyway, but on failure it stays false unless the
            // timer already fired; with a 10 s delay and a failure at 3 s, manual entry remains
            // hidden.
            manualEntryUpdate.cancel()
            ssidListResult.getOrNull()?.let { ssidList ->
                _uiState.update { it.copy(ssidList = ssidList, showManualEntry = true, showSkip = showSkip) }
                // Without the familiar content sheet, familiarSsid stays null as reset above.
                if (!showFamiliarContentSheet) return@let
                // Only a successful non-empty list reaches the check, and a null result leaves
                // familiarSsid null.
                familiarSsidCheck.check(ssidList)?.let { familiarData ->
                    _uiState.update { it.copy(familiarSsid = familiarData) }
                }
            }
            // Covers both an empty scan and a thrown error.
            if (ssidListResult.exceptionOrNull() != null) {
                _uiEvent.update { it + WifiScanUiEvent.WifiNotFound }
            }
        }
    }

    internal fun consumeEvent(event: WifiScanUiEvent) {
        // List minus removes only the first equal element, so two queued WifiNotFound events need
        // two consumeEvent calls.
        _uiEvent.update { it - event }
    }

    fun logNetworkSelected(network: WifiScanResult) = analytics.logNetworkSelected(network)
    fun logNotSeeingNetworkTapped() = analytics.logNotSeeingNetworkTapped()
    fun logChooseAnotherNetworkTapped() = analytics.logChooseAnotherNetworkTapped()
    fun logSkipTapped() = analytics.logSkipTapped()
    fun logNoNetworksFound() = analytics.logNoNetworksFound()
    fun logScanScreenViewed() = analytics.logScanScreenViewed()
    fun logRetryClicked() = analytics.logRescanTapped()
    fun logTroubleshootLinkClicked() = analytics.logTroubleshootLinkClicked()

    companion object {
        // Content ids chosen by uiState according to is5GSupported.
        internal val NotSeeingWifiContent = ContentfulId("3Abr6IkE6VaBnh81qyukxZ")
        internal val NotSeeingWifiContent5G = ContentfulId("14F2SnTwwd3bABYLwIMAWU")
    }
}
