package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Entry point that wires the Koin view model into the stateless overload below, so the layout can
 * be previewed or tested with plain data and callbacks.
 */
@Composable
fun ChooseCameraModelScreen(
    modifier: Modifier = Modifier,
    viewModel: ChooseCameraModelViewModel = koinViewModel(),
    onModelPicked: (PbCameraModel) -> Unit,
    onInstallOtherClick: () -> Unit
) {
    // The option list is rebuilt on every recomposition because getCameraModelOptions returns a
    // new list each call.
    ChooseCameraModelScreen(
        modifier = modifier,
        data = viewModel.getCameraModelOptions(),
        // Report the choice to analytics before handing it on
        onModelPicked = remember(viewModel, onModelPicked) {
            { cameraModel: PbCameraModel ->
                viewModel.onModelPicked(cameraModel)
                // Analytics fires first, then the caller's navigation callback, so the event is
                // sent even if navigation leaves the screen.
                onModelPicked(cameraModel)
            }
        },
        onInstallOtherClick = onInstallOtherClick
    )
}

/**
 * Stateless overload: renders one bubble per entry in data, in list order; an empty list shows
 * only the header and footer.
 */
@Composable
fun ChooseCameraModelScreen(
    modifier: Modifier = Modifier,
    data: List<CameraModelInfo>,
    onModelPicked: (PbCameraModel) -> Unit,
    onInstallOtherClick: () -> Unit
) {
    PageTemplateLayout(
        modifier = modifier.fillMaxSize().background(SsTheme.colors.bgPage),
        header = {
            PageHeading(text = stringResource(R.string.your_setup))
        },
        content = {
            BubbleButtonGroup(Modifier) {
                // Each click lambda is remembered per info, so a bubble keeps the same lambda
                // across recompositions while onModelPicked and its entry stay unchanged.
                data.forEach { info ->
                    BubbleButton(
                        type = BubbleButton.ImageType.Illustration,
                        imageRes = info.imageResource,
                        text = stringResource(info.name),
                        onClick = remember(onModelPicked, info) { { onModelPicked(info.model) } },
                    )
                }
            }
        },
        footer = {
            ButtonGroup {
                // Tertiary action that leaves camera selection entirely instead of picking a
                // model.
                Button(
                    text = stringResource(R.string.have_other_devices),
                    onClick = onInstallOtherClick,
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    )
}
