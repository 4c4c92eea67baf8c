/*
 * Animates the given bottom sheet to its hidden state, suspending until the animation ends.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.compose.material3.SheetState

suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
