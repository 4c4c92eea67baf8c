/*
 * Renders a page that lists camera models as illustrated bubble buttons and reports the tapped
 * model through one of two callbacks. The first overload gets its state from a Koin-provided view
 * model. It collects that state's flow only while the lifecycle is active and hands each snapshot
 * to the second overload. The second overload draws purely from the state it is given.
 */
package com.normetra.mobile.features.camera_troubleshoot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootModelPickerUiState
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootModelPickerViewModel
import com.normetra.mobile.network.data.PbCameraModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for callers that hold no state themselves. The default view model comes from Koin,
 * so tests or previews can pass their own instance instead.
 */
@Composable
fun CameraTroubleshootModelPickerScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraTroubleshootModelPickerViewModel = koinViewModel(),
    onModelPicked: (PbCameraModel) -> Unit,
    onModelPickedContentful: (ContentfulId?, Int) -> Unit
) {
    // The delegated property reads the latest collected value on each recomposition, and
    // collection pauses whenever the lifecycle drops below started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CameraTroubleshootModelPickerScreen(modifier, uiState, onModelPicked, onModelPickedContentful)
}

/**
 * Stateless overload: everything shown comes from uiState, which keeps it usable in previews
 * without a view model.
 */
@Composable
fun CameraTroubleshootModelPickerScreen(
    modifier: Modifier = Modifier,
    uiState: CameraTroubleshootModelPickerUiState,
    onModelPicked: (PbCameraModel) -> Unit,
    onModelPickedContentful: (ContentfulId?, Int) -> Unit
) {
    PageTemplateLayout(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
        topSection = {
            Headline(text = stringResource(R.string.camera_troubleshoot_model_picker_title), null)
            BubbleButtonGroup(modifier = Modifier) {
                // Builds one button per model, in list order. An empty list leaves only the
                // headline on the page.
                uiState.models.forEach { uiType ->
                    BubbleButton(
                        imageType = BubbleButton.ImageType.Illustration,
                        image = uiType.image,
                        text = stringResource(uiType.name),
                        onClick = remember(uiType, onModelPickedContentful, onModelPicked) {
                            // The lambda is cached per model and callback set, so a recomposition
                            // with the same inputs reuses the same click handler instead of
                            // allocating a new one.
                            return@remember {
                                // A model with a Contentful id takes the Contentful route and
                                // passes its string resource id along. Only when that id is null
                                // does the plain camera model go to onModelPicked, so exactly one
                                // callback fires per tap.
                                if (uiType.contentfulId != null) {
                                    onModelPickedContentful(
                                        uiType.contentfulId,
                                        uiType.name
                                    )
                                } else {
                                    onModelPicked(uiType.cameraModel)
                                }
                            }
                        }
                    )
                }
            }
        }
    )
}
