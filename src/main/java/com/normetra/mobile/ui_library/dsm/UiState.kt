/*
 * Pin entry state: text, optional error with visibility, masking flag.
 */
package com.normetra.mobile.ui_library.dsm

internal data class UiState(
    val pin: String = "",
    val errorText: String? = null,
    val errorVisible: Boolean = false,
    val maskValue: Boolean = true
)
