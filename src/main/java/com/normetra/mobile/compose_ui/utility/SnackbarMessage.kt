/*
 * Pairs snackbar text with how long it stays on screen, which is short unless the caller picks
 * another duration.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.compose.material3.SnackbarDuration

import com.normetra.mobile.core.models.CharSequenceHolder

data class SnackbarMessage(
    val message: CharSequenceHolder,
    val duration: SnackbarDuration = SnackbarDuration.Short
)
