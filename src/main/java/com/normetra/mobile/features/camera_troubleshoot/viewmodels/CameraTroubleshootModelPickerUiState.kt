/*
 * Picker screen state: the list of model entries, empty by default.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

data class CameraTroubleshootModelPickerUiState(
    val models: List<CameraTroubleshootModelPickerItem> = emptyList()
)
