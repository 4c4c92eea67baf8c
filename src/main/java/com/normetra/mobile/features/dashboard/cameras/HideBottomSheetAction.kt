/*
 * Hides the camera bottom sheet at once as a plain () -> Unit, which fits callbacks that cannot
 * suspend. It passes the stored scope, sheet state, camera state and visibility flag to
 * hideBottomSheet in that order.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class HideBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: SheetState,
    private val bottomPanelCameraState: MutableState<DashboardCamera?>,
    private val showBottomSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() = hideBottomSheet(
        coroutineScope,
        modalSheetState,
        bottomPanelCameraState,
        showBottomSheetState
    )
}
