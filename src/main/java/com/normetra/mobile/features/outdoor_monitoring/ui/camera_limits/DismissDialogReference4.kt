/*
 * Adapts a dialog-event state holder into a no-argument callback that passes that holder to
 * dismissDialog.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import androidx.compose.runtime.MutableState

internal class DismissDialogReference4(private val dialogDelegate: MutableState<OutdoorCameraLimitUiEvent?>) :
    Function0<Unit> {
    override fun invoke() = dismissDialog(dialogDelegate)
}
