/*
 * Shows a content screen that begins at the given screen id and passes its navigation actions to
 * the caller.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.runtime.Composable
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation

@Composable
internal fun OnboardingScreen(
    screenId: String,
    onNavigationAction: (ContentfulNavigation) -> Unit,
) {
    // Content loading and rendering happen inside ContentfulComposableScreen.
    ContentfulComposableScreen(
        startingId = screenId,
        onNavigationAction = onNavigationAction,
    )
}
