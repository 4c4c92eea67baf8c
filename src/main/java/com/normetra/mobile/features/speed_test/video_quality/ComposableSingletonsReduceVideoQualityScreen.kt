/*
 * Keeps two composable lambdas as single shared instances. One draws a row action with a check
 * icon. The other renders ReduceVideoQualityContent with 720p, 1080p and 1536p options, 1536p
 * selected, and a selection callback that does nothing.
 */
package com.normetra.mobile.features.speed_test.video_quality

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.network.common.enums.SsCameraResolution

object ComposableSingletonsReduceVideoQualityScreenKt {
    internal val lambda37133218: @Composable () -> Unit = {
        RowAction(icon = ActionIcon.CHECK)
    }

    internal val lambda1441930895: @Composable () -> Unit = {
        ReduceVideoQualityContent(
            listOf(
                SsCameraResolution.RESOLUTION_720_P,
                SsCameraResolution.RESOLUTION_1080_P,
                SsCameraResolution.RESOLUTION_1536_P,
            ),
            SsCameraResolution.RESOLUTION_1536_P,
            {},
        )
    }
}
