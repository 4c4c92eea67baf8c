/*
 * Wraps hideBottomSheet as a no-argument function object so it can be passed as a callback,
 * keeping the scope, sheet state and visibility flag it needs.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class UserProfileScreenHideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        hideBottomSheet(
            scope = coroutineScope,
            modalSheetState = modalSheetState,
            showBottomSheet = showBottomSheet
        )
    }
}
