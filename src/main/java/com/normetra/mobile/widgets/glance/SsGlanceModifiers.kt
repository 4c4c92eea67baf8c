package com.normetra.mobile.widgets.glance

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius

/**
 * Applies the system app widget background corner radius on Android 12 and above.
 */
@Composable
internal fun GlanceModifier.appWidgetBackgroundCornerRadius(): GlanceModifier =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        // Before Android 12 there is no system widget radius resource, so the modifier is returned
        // unchanged.
        this
    } else {
        val context = LocalContext.current
        val res = context.resources
        cornerRadius(
            (res.getDimension(android.R.dimen.system_app_widget_background_radius) / res.displayMetrics.density).dp,
        )
    }

/**
 * A modifier that sets the corner radius for the app widget to the inner corner radius.
 */
@Composable
internal fun GlanceModifier.appWidgetInnerCornerRadius(
    widgetPadding: Dp,
): GlanceModifier =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        this
    } else {
        val context = LocalContext.current
        val res = context.resources
        val backgroundRadius =
            res.getDimension(android.R.dimen.system_app_widget_background_radius) /
                res.displayMetrics.density
        // A padding larger than the outer radius would give a negative inner radius, so no corner
        // radius is applied then.
        if (backgroundRadius < widgetPadding.value) {
            this
        } else {
            // The inner radius is the outer radius minus the padding, e.g. 16dp minus 4dp gives
            // 12dp, so the inner corners follow the outer curve.
            cornerRadius((backgroundRadius - widgetPadding.value).dp)
        }
    }
