/*
 * Holds preview content for the geofence permissions dashboard card. The first lambda passes the
 * second to ContentfulStringPreview, and the second stacks the card between two spacers in a
 * top-start column on the page background colour.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringPreview

@Suppress("ktlint")
object `ComposableSingletons$GeofencePermissionsDashboardCardKt` {

    // Preview wrapper that renders the card content with Contentful strings available
    internal val `lambda$1744249942`: @Composable () -> Unit = {
        ContentfulStringPreview(`lambda$_802866162`)
    }

    internal val `lambda$_802866162`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding on all sides of an empty Spacer gives it a size of twice spacing.m in each
            // direction, so the card gets that gap above it.
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
            // Both callbacks are empty, so tapping either action in the preview does nothing.
            GeofencePermissionsDashboardCard(onPrimaryClick = { }, onDismissClick = { })
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
        }
    }
}
