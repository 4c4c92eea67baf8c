/*
 * Turns the camera-setting use case's row state into this screen's state and reports screen views
 * to analytics. The state flow is built once at construction and collects from the use case only
 * while something observes it.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ProfileUploadGuidanceViewModel(
    internal val showProfileSelfie: Boolean,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    aiQaUseCase: CameraSettingAiQaUseCase
) : ViewModel() {

    /**
     * Only the AiQa variant sets the flag, so any other variant reads false, and so does the
     * initial state before the first emission.
     */
    val uiState: StateFlow<ProfileUploadGuidanceUiState> = aiQaUseCase.invoke()
        .map { state ->
            ProfileUploadGuidanceUiState(
                state is CameraSettingAiQaRowUiState.AiQa
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            ProfileUploadGuidanceUiState()
        )

    fun screenViewed() {
        outdoorMonitoringAnalytics.profileUploadGuidanceViewed()
    }
}
