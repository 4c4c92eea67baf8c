/*
 * Holds three composable lambdas that are built once, when the object is initialized, so callers
 * can reuse the same instances instead of creating new ones on each composition. The first draws a
 * successfully loaded async image. The other two draw fixed drawable icons.
 */
package com.normetra.mobile.features.media.video.recorded_history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.normetra.mobile.R

object `ComposableSingletons$RecordedAiDetectionClipListKt` {
    /**
     * Success slot for an async image. It draws the painter that finished loading, stretched to
     * fill all the space it is given, and leaves the scope receiver unused.
     */
    internal val `lambda$-206145114`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        composableLambdaInstance(
            -206145114,
            false,
            @Composable { _: SubcomposeAsyncImageScope,
                it: AsyncImagePainter.State.Success ->
                Image(
                    painter = it.painter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                )
            },
        ) as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit

    internal val `lambda$-1029946690`: @Composable () -> Unit =
        composableLambdaInstance(
            -1029946690,
            false,
            @Composable {
                // A null description marks this delete icon as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete_from_profile),
                    contentDescription = null,
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$-1149608738`: @Composable () -> Unit =
        composableLambdaInstance(
            -1149608738,
            false,
            @Composable {
                // Like the delete icon above, it passes a null description.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add_profile),
                    contentDescription = null,
                )
            },
        ) as @Composable () -> Unit
}
