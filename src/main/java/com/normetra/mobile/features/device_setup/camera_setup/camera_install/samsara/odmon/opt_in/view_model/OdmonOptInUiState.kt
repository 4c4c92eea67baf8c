/*
 * Immutable opt-in screen state. The text fields hold optional string resource ids that are null
 * by default, and the defaults describe a fresh screen with yes preselected, the dialog idle and
 * back navigation allowed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

import androidx.annotation.StringRes
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OptInDialogState

data class OdmonOptInUiState(
    val cameraName : String = "",
    @StringRes val label: Int? = null,
    @StringRes val headline: Int? = null,
    @StringRes val body: Int? = null,
    val optInDialogState: OptInDialogState = OptInDialogState.Idle,
    val yesSelected: Boolean = true,
    val showCustomizeSettings: Boolean = false,
    val isBackEnabled: Boolean = true
)
