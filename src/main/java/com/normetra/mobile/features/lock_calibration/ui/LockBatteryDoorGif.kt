/*
 * Shows a three-frame illustration of a lock cover being taken off. Each drawable frame is paired
 * with its own display time and handed to GifContainer.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.gif.GifContainer
import com.normetra.mobile.compose_ui.dsm.gif.GifImage

@Composable
fun LockBatteryDoorGif() {
    // The list order sets the frame sequence: cover on, cover coming off, cover removed.
    GifContainer(
        images = listOf(
            GifImage(
                painter = painterResource(R.drawable.il_lock_remove_cover),
                timeToDisplay = LOCK_REMOVE_COVER_DURATION
            ),
            GifImage(
                painter = painterResource(R.drawable.il_lock_removing_cover),
                timeToDisplay = LOCK_REMOVING_COVER_DURATION
            ),
            GifImage(
                painter = painterResource(R.drawable.il_lock_cover_removed),
                timeToDisplay = LOCK_COVER_REMOVED_DURATION
            )
        )
    )
}

private const val LOCK_REMOVE_COVER_DURATION = 500L
private const val LOCK_REMOVING_COVER_DURATION = 500L
/**
 * The last frame lasts twice as long as each earlier frame (1000 against 500), so one pass totals
 * 2000 in timeToDisplay's unit.
 */
private const val LOCK_COVER_REMOVED_DURATION = 1000L
