package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Window used to settle rapid UI state changes before they are emitted; 100 ms keeps quick toggles
 * from flickering.
 */
private val UI_STATE_DEBOUNCE = 100.toDuration(DurationUnit.MILLISECONDS)

// True while facial recognition is enabled and enrolled for the service.
private fun PcsServiceRepository.automaticMatchingEnabled(): Flow<Boolean> = service
    .map {
        // A null service, features or facialRecognition all count as disabled.
        val fr = it?.features?.facialRecognition
        // Both conditions must hold: not disabled and enrolled; distinctUntilChanged then drops
        // repeats.
        fr != null && !fr.disabled && fr.isEnrolled
    }
    .distinctUntilChanged()
