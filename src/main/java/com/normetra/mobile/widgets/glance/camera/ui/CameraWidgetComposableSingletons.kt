/*
 * Holds the camera widget's fixed composable lambdas as vals that are built once with the object,
 * so callers reuse the same instances. Two of them show WidgetLoadingIndicator, and two show
 * title-small primary-colour text holding an error type's message. lambdaNeg1810242513 centres
 * lambda611178893 in a full-size Box.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import com.normetra.mobile.widgets.glance.theme.SsGlanceTheme

/** Build-time computed singleton composable functions. */
object CameraWidgetComposableSingletons {

    internal val lambda1890803637: @Composable () -> Unit = @Composable {
        WidgetLoadingIndicator()
    }

    internal val lambdaNeg238535757: @Composable () -> Unit = @Composable {
        // The text comes from Context.getString on the current Glance context, so toErrorMessage
        // must return a string resource id, and xs horizontal padding keeps it off the edges.
        Text(
            modifier = GlanceModifier.padding(horizontal = SsGlanceTheme.spacing.xs),
            text = LocalContext.current.getString(WidgetErrorType.NO_CAMERAS_SELECTED.toErrorMessage()),
            style = SsGlanceTheme.typography.get { it.titleSmall }.copy(
                color = SsGlanceTheme.colors.get { it.textPrimary },
            ),
        )
    }

    internal val lambda1764510751: @Composable () -> Unit = @Composable {
        // Matches lambdaNeg238535757 except for the error type, so a style change should be made
        // in both.
        Text(
            modifier = GlanceModifier.padding(horizontal = SsGlanceTheme.spacing.xs),
            text = LocalContext.current.getString(WidgetErrorType.SIGN_IN_REQUIRED.toErrorMessage()),
            style = SsGlanceTheme.typography.get { it.titleSmall }.copy(
                color = SsGlanceTheme.colors.get { it.textPrimary },
            ),
        )
    }

    internal val lambda611178893: @Composable () -> Unit = @Composable {
        WidgetLoadingIndicator()
    }

    /**
     * lambda611178893 is read inside this lambda's body, so it is used when the Box is composed.
     */
    internal val lambdaNeg1810242513: @Composable () -> Unit = @Composable {
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
            content = lambda611178893,
        )
    }
}
