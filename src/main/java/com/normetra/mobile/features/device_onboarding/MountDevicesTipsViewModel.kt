/*
 * Exposes the default tips content as a mutable flow; nothing here changes it.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MountDevicesTipsViewModel : ViewModel() {
    val uiState = MutableStateFlow(MountDevicesTipsUiState())
}
