/*
 * Describes the dashboard cameras section as one immutable value, holding the loading state,
 * cameras, permission and display flags, an optional upsell and pending events.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.network.apphubservice.responses.SsUpsell

/**
 * Every property has a default, so a bare instance is idle, with no cameras or events and all
 * flags false.
 */
data class DashboardCamerasUiState(
    val sid: String? = null,
    val loadingState: DashboardCamerasLoadingState = DashboardCamerasLoadingState.IDLE,
    val cameras: List<DashboardCamera> = emptyList(),
    val showCamerasReorderButton: Boolean = false,
    val maximumCamerasReached: Boolean = false,
    val upsell: SsUpsell? = null,
    val canSetUpCamera: Boolean = false,
    val canAccessCameraSettings: Boolean = false,
    val liveViewAvailable: Boolean = false,
    val shouldShowOdmonEnrollmentVideo: Boolean = false,
    val events: List<DashboardCamerasEvent> = emptyList(),
)
