/*
 * Turns the AI QA row state from CameraSettingAiQaUseCase into a StateFlow scoped to the view
 * model. The flow starts at None and collects upstream only while subscribed. isAiQAEnabled reads
 * its current value synchronously.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AiQualityAssuranceViewModel(
  useCase: CameraSettingAiQaUseCase
) :
  ViewModel() {

  val uiState: StateFlow<CameraSettingAiQaRowUiState> = useCase().stateIn(
    viewModelScope,
    initialValue = CameraSettingAiQaRowUiState.None,
    started = SharingStarted.WhileSubscribed()
  )

  /**
   * Until a collector has started the flow, the value is still None, so this returns false.
   */
  fun isAiQAEnabled() = uiState.value is CameraSettingAiQaRowUiState.AiQa
}
