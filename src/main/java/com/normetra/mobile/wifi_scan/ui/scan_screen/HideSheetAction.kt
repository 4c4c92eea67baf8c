/*
 * Wraps a coroutine scope, a sheet state and a sheet-type holder into a no-argument function, so
 * the sheet-hiding call can be passed anywhere a plain () -> Unit callback is expected.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class HideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: SheetState,
    private val bottomSheetTypeDelegate: MutableState<WifiScanBottomSheetType>,
) : () -> Unit {
    override fun invoke() {
        hideSheet(coroutineScope, modalSheetState, bottomSheetTypeDelegate)
    }
}
