package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository

/**
 * View model of the lock calibration step of the device setup (deviceSetupModule builds it); it
 * holds the step's saved state and the current location for the calibration screen.
 */
class LockInstallCalibrateViewModel(
    val savedStateHandle: SavedStateHandle,
    val locationDetailsRepository: LocationDetailsRepository,
) : ViewModel()
