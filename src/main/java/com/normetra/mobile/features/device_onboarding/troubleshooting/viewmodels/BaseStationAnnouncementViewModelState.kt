package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

/**
 * Represents the state of the BaseStationAnnouncementViewModel
 */
data class BaseStationAnnouncementViewModelState(
    val shouldShowLoadingIndicator: Boolean = false
)
