/*
 * Hides the camera bottom sheet through hideBottomSheet after a 500 millisecond pause. It does so
 * as a suspend function that a caller runs inside a coroutine.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class DelayedHideBottomSheetAlt(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: SheetState,
    private val bottomPanelCameraState: MutableState<DashboardCamera?>,
    private val showBottomSheetState: MutableState<Boolean>
) : suspend ((CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)
        // The constructor's coroutineScope is passed on, not the scope given to invoke. Whatever
        // hideBottomSheet launches is therefore tied to the stored scope.
        hideBottomSheet(
            coroutineScope = coroutineScope,
            modalSheetState = modalSheetState,
            bottomPanelCameraState = bottomPanelCameraState,
            showBottomSheetState = showBottomSheetState
        )
    }
}
