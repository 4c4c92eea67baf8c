/*
 * Shows a troubleshooting flow whose screens come from Contentful, inside a Koin scope tied to the
 * navigation back stack entry. Contentful navigation actions become back or close callbacks, or a
 * new navigation to this same route with another screen id. A "help_sheet" output loads a model in
 * a coroutine and opens it in a bottom panel. The output handler and the panel share two state
 * holders: the loaded help sheet and a flag that decides whether the panel is composed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulNavigation

import kotlinx.coroutines.launch

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope

@Composable
internal fun DeviceSettingsTroubleshootScreen(
    id: String,
    replaceBatteryId: String,
    scope: String,
    entry: NavBackStackEntry,
    navController: NavController,
    onBackPressed: () -> Unit,
    onClose: () -> Unit,
) {
    // The decoded route is kept so that Next can copy it with only the id changed, carrying the
    // other route arguments to the next entry.
    val currentRoute = entry.toRoute<DeviceSettingsTroubleshootScreenRoute>()
    // Contentful Koin scope tied to the nav entry
    val rootScopedContentfulScope = rememberContentfulKoinScope(scope, entry)
    // This flag alone decides whether BottomPanel is in the composition, so the sheet can animate
    // closed before it is removed.
    val mShowBottomSheet = remember { mutableStateOf(false) }
    // Passing true skips the partially expanded state, so the sheet opens fully.
    val sheetState = rememberModalBottomSheetState(true)

    // Data models
    val shouldShowHelpSheet = remember { mutableStateOf<ContentfulHelpSheet?>(null) }

    // Coroutine scope for loading the help sheet and sheet animations
    val coroutineScope = rememberCoroutineScope()

    // Composables below resolve Koin dependencies from the Contentful scope rather than the
    // default one.
    CompositionLocalProvider(
        value = LocalKoinScope provides ComposeContextWrapper(
            rootScopedContentfulScope
        ),
    ) {
        // Taken from the same scope that is provided to the screen content.
        val contentfulService = rootScopedContentfulScope.get<SSContentfulService>()

        ContentfulComposableScreen(
            startingId = id,
            onNavigationAction = { action ->
                when (action) {
                    ContentfulNavigation.Back -> onBackPressed()
                    is ContentfulNavigation.Close -> onClose()
                    is ContentfulNavigation.Next -> navController.navigate(
                        currentRoute.copy(id = action.screenId)
                    )

                    is ContentfulNavigation.Finish -> {}
                    is ContentfulNavigation.Output -> {
                        // Only the "help_sheet" output is handled here; other identifiers are
                        // ignored.
                        if (action.identifier == "help_sheet") {
                            coroutineScope.launch {
                                val model = contentfulService.loadModel(replaceBatteryId)
                                // If loading returns null, neither state changes and no panel
                                // opens.
                                if (model != null) {
                                    shouldShowHelpSheet.value = model as? ContentfulHelpSheet
                                    mShowBottomSheet.value = true
                                }
                            }
                        }
                    }
                }
            }
        )
        // Bottom sheet
        if (mShowBottomSheet.value) {
            BottomPanel(
                onDismissRequest = { mShowBottomSheet.value = false },
                sheetState = sheetState,
                sheetContent = {
                    val helpSheet = shouldShowHelpSheet.value
                    if (helpSheet != null) {
                        ContentfulHostedHelpSheet(
                            helpSheet = helpSheet,
                            onClose = {
                                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // The flag is cleared only after hide() finishes and the sheet
                                    // is actually hidden. If the hide is interrupted and the sheet
                                    // stays visible, the panel remains.
                                    if (!sheetState.isVisible) {
                                        mShowBottomSheet.value = false
                                    }
                                }
                            }
                        )
                    }
                }
            )
        }
    }
}
