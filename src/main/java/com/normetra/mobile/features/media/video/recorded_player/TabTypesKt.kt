/*
 * Turns each tab into its localized label, so it can only run inside composition. Only the
 * Detection label formats in the count; the other tabs ignore it.
 */
@file:JvmName("TabTypesKt")

package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R

@Composable
fun TabTypes.toText(detectionCount: Int): String {
    return when (this) {
        TabTypes.Detection -> stringResource(
            R.string.recorded_clip_detections,
            detectionCount
        )

        TabTypes.AgentResponse -> stringResource(R.string.recorded_clip_agent_response)
        TabTypes.History -> stringResource(R.string.history)
    }
}
