/*
 * Shows one light troubleshooting screen whose content comes from Contentful, using either the
 * given child screen or the view model's root screen. Navigation actions from the rendered screen
 * are passed to the caller's callbacks, and every screen gets the same fixed label.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.light_troubleshooting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import org.koin.compose.viewmodel.koinViewModel

/** @param childScreenId The screen id to show. If null, the root screen of the view model is shown. */
@Composable
fun LightTroubleshootingScreen(
    modifier: Modifier = Modifier,
    viewModel: LightTroubleshootingViewModel = koinViewModel(),
    label: Int,
    childScreenId: ContentfulId?,
    onNext: (screenId: String) -> Unit,
    onBack: () -> Unit,
    onClose: (workflowName: String?) -> Unit,
    onDone: () -> Unit,
) {
    // A null childScreenId falls back to the root id the view model was built with, so the first
    // entry into the workflow shows the root screen.
    val screenId = childScreenId ?: viewModel.rootId
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Keyed on all four callbacks so the mapping lambda is rebuilt only when one of them
        // changes; Output actions are ignored.
        val navigateNext = remember(onNext, onBack, onClose, onDone) {
            { action: ContentfulNavigation ->
                when (action) {
                    ContentfulNavigation.Back -> onBack()
                    is ContentfulNavigation.Close -> onClose(action.screenName)
                    is ContentfulNavigation.Finish -> onDone()
                    is ContentfulNavigation.Next -> onNext(action.screenId)
                    is ContentfulNavigation.Output -> Unit
                }
            }
        }
        // Every screen of this workflow uses the same label
        val screenLabel = remember(label) {
            { _: String -> label }
        }

        // Looks the screen up by its raw id string and fills the surrounding Box.
        ContentfulComposableScreen(
            screenId.value,
            navigateNext,
            Modifier.fillMaxSize(),
            screenLabel,
        )
    }
}
