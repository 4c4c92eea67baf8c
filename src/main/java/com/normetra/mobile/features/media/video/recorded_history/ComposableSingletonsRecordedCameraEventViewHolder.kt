/*
 * Holds one composable lambda, created once, that shows the event details content. The content
 * sits in a full-size box with the theme's fixed video page background and is anchored to the top
 * start corner.
 */
package com.normetra.mobile.features.media.video.recorded_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme
import java.time.Instant

object `ComposableSingletons$RecordedCameraEventViewHolderKt` {
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1362180365`: @Composable () -> Unit =
        composableLambdaInstance(
            1362180365,
            false,
            @Composable {
                Box(
                    modifier =
                    Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVideoFixed),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Arguments are passed by position, so their meaning follows
                    // InitDetailsContent's parameter order. Instant.now() is read each time this
                    // lambda composes, and both callbacks do nothing.
                    InitDetailsContent(
                        false,
                        "eventDesc",
                        Instant.now(),
                        0,
                        { },
                        { },
                        false,
                        true,
                    )
                }
            },
        ) as @Composable () -> Unit
}
