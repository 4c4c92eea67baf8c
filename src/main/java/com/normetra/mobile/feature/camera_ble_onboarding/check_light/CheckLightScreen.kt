/*
 * Renders a contentful-driven screen and turns each ContentfulNavigation action it emits into one
 * of the caller's callbacks. The screen id comes from childScreenId, or from the view model's
 * rootId when it is null. The action handler and the label provider are held in remember, so they
 * are rebuilt only when their keys change. Output actions are dropped without any effect.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.check_light

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the contentful "check light" screen and maps its navigation actions to the given callbacks.
 */
@Composable
fun CheckLightScreen(
    modifier: Modifier = Modifier,
    viewModel: CheckLightViewModel = koinViewModel(),
    // label returned for every screen
    label: Int,
    // if this is left null, the view model's root screen id is used
    childScreenId: ContentfulId?,
    onNext: (String) -> Unit,
    onBack: () -> Unit,
    onClose: (input: String) -> Unit,
    onConfirm: () -> Unit,
    onTroubleshoot: () -> Unit
) {
    val screenId = childScreenId ?: viewModel.rootId
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The handler is keyed on all five callbacks, so ContentfulComposableScreen gets the same
        // lambda across recompositions until one of them changes.
        ContentfulComposableScreen(
            screenId.value,
            onNavigationAction =
                remember(onNext, onBack, onClose, onConfirm, onTroubleshoot) {
                    { action ->
                        when (action) {
                            // Back carries no data, while Close passes the closing screen's name
                            // to onClose.
                            ContentfulNavigation.Back -> onBack()
                            is ContentfulNavigation.Close -> onClose(action.screenName)
                            is ContentfulNavigation.Finish ->
                                when (action.source) {
                                    // Both primary button and skip count as confirmation, and
                                    // every other finish source goes to troubleshooting.
                                    ContentfulNavigation.Finish.Source.PrimaryButton,
                                    ContentfulNavigation.Finish.Source.Skip -> onConfirm()
                                    else -> onTroubleshoot()
                                }

                            is ContentfulNavigation.Next -> onNext(action.screenId)
                            is ContentfulNavigation.Output -> Unit
                        }
                    }
                },
            modifier = Modifier.fillMaxSize(),
            // the same label is used for every screen
            label = remember(label) { { label } }
        )
    }
}
