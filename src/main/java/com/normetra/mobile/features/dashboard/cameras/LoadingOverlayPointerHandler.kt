/*
 * Defines a private pointer input handler whose invoke body is empty, so it reads no pointer
 * events.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object LoadingOverlayPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
    }
}
