/*
 * Derives the system health card's display state from the current location's system, its cameras
 * and sensors, and content strings. Each combined emission becomes one Loaded value. It is shared
 * as a StateFlow in viewModelScope that starts as Loading and keeps collecting upstream for five
 * seconds after the last subscriber leaves. Issues are tallied from the helper's per-category
 * device lists plus the system's offline flag.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview.system_status.processOfflineAndLowBatterySensors
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SystemHealthViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    devicesRepository: DevicesRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    /**
     * Stays Loading until all four sources have emitted at least once.
     */
    val uiState: StateFlow<SystemHealthUiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        devicesRepository.ss3SensorsFlow,
        devicesRepository.camerasFlow,
        contentfulStringCatalog.getStrings(contentfulIds),
    ) { details, sensors, cameras, strings ->
        val system = details?.system
        // A missing location or system maps back to Loading rather than to a separate empty state.
        if (system == null) {
            SystemHealthUiState.Loading
        } else {
            val isOffline = system.isOffline
            val isPowerOutage = system.powerOutage
            val batteryData = processOfflineAndLowBatterySensors(cameras, sensors)

            // Status looks only at the system being offline, a power outage, and offline devices.
            // Open entry sensors, low battery and poor connectivity raise the count but leave the
            // status GOOD.
            val hasIssue = isOffline ||
                isPowerOutage ||
                batteryData.offlineDevices.isNotEmpty()

            // Example: 2 offline devices, 1 open entry sensor, 0 low battery, 0 poor connectivity
            // and an offline system give 2+1+0+0+1 = 4. A power outage adds nothing to the count.
            val issueCount = batteryData.offlineDevices.size +
                batteryData.openEntrySensors.size +
                batteryData.lowBatteryDevices.size +
                batteryData.poorConnectivityDevices.size +
                (if (isOffline) 1 else 0)

            val status = if (hasIssue) {
                SystemHealthStatus.NEEDS_ATTENTION
            } else {
                SystemHealthStatus.GOOD
            }

            val statusText = when (status) {
                // A missing string yields empty status text, whereas the title has a default.
                SystemHealthStatus.GOOD -> strings[goodStatusTextId]?.toString().orEmpty()
                SystemHealthStatus.NEEDS_ATTENTION -> strings[needsAttentionStatusTextId]?.toString().orEmpty()
            }

            SystemHealthUiState.Loaded(
                status = status,
                issueCount = issueCount,
                statusText = statusText,
                titleText = strings[titleTextId]?.toString().takeIf { !it.isNullOrBlank() }
                    ?: DEFAULT_TITLE_TEXT,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = SystemHealthUiState.Loading,
    )

    private companion object {
        // Used when the title string is missing, empty or only whitespace.
        const val DEFAULT_TITLE_TEXT = "System health:"
        val titleTextId = ContentfulStringId("519denyr5ftg5DOES2qXya")
        val goodStatusTextId = ContentfulStringId("4KgTdwo3N3PAb4ydYfmppC")
        val needsAttentionStatusTextId = ContentfulStringId("66SUEktTFmjd3zuRe0XCBA")
        val contentfulIds = setOf(
            titleTextId,
            goodStatusTextId,
            needsAttentionStatusTextId,
        )
    }
}
