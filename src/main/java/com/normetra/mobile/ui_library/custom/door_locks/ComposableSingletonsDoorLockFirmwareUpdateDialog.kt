/*
 * Holds two composable lambdas: one draws the front-view smart lock illustration across the full
 * available width, and the other renders DoorLockFirmwareUpdate with callbacks that do nothing.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.R

// Shared composable content used by the door lock firmware update dialog and its preview.
object `ComposableSingletons$DoorLockFirmwareUpdateDialogKt` {

    /**
     * FillWidth scales the drawable to the width set by fillMaxWidth, so its height follows the
     * image's aspect ratio instead of being cropped.
     */
    internal val `lambda$1994031862`: @Composable () -> Unit =
        {
            val modifier = Modifier.fillMaxWidth()
            Image(
                painter = painterResource(id = R.drawable.il_smart_lock_front_view), contentDescription = "", modifier = modifier,
                contentScale = ContentScale.FillWidth
            )
        }

    /**
     * Both callbacks are empty, so update and dismiss taps have no effect here.
     */
    internal val `lambda$-2113684852`: @Composable () -> Unit =
        {
            DoorLockFirmwareUpdate(
                onUpdate = {
                },
                onDismiss = {
                }
            )
        }
}
