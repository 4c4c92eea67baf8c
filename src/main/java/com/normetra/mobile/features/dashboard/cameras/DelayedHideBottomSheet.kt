/*
 * Waits half a second and then hides the camera bottom sheet through hideBottomSheet. It runs as a
 * suspend function of a CoroutineScope, so a caller can start it inside a coroutine.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class DelayedHideBottomSheet(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: SheetState,
    private val bottomPanelCameraState: MutableState<DashboardCamera?>,
    private val showBottomSheetState: MutableState<Boolean>
) : suspend ((CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is 500 milliseconds. Cancelling the calling coroutine during this wait means
        // the sheet is never hidden.
        delay(500)
        hideBottomSheet(
            coroutineScope = coroutineScope,
            modalSheetState = modalSheetState,
            bottomPanelCameraState = bottomPanelCameraState,
            showBottomSheetState = showBottomSheetState
        )
    }
}
