/*
 * Shows a page with a label, headline, body text, an optional centred image and two action
 * buttons, driven by a view model's UI state. The screen collects that state, resolves its string
 * resources and passes plain text to a stateless content composable. The content composable fills
 * the page template's slots. The primary button reports the state's camera UUID and the secondary
 * button only signals a skip. The preview calls the content composable directly with literal text.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.SingletonImageLoader
import coil3.compose.AsyncImage

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OdmonEnrollCameraLimitScreen(
    viewModel: OdmonEnrollCameraLimitViewModel = koinViewModel(),
    onManageEnrollment: (String) -> Unit,
    onSkipEnrollment: () -> Unit
) {
    // Collection stops while the lifecycle is below STARTED, and the value can be null.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // While the state is null nothing is composed, so the page stays blank until the view model
    // emits a value.
    state?.let { state ->
        OdmonEnrollCameraLimitContent(
            label = stringResource(state.label),
            headline = if (state.cameraName != null) {
                stringResource(state.headline, state.cameraName)
            } else {
                stringResource(state.headline)
            },
            body = stringResource(state.body, state.maxCameras),
            mainIcon = state.mainIcon,
            onPrimaryButtonClick = { onManageEnrollment(state.cameraUuid) },
            onSecondaryButtonClick = onSkipEnrollment
        )
    }
}

@Composable
internal fun OdmonEnrollCameraLimitContent(
    label: String,
    headline: String,
    body: String,
    mainIcon: ImageResource?,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // The button texts are fixed resources and do not come from the UI state.
    val primaryButtonString = stringResource(R.string.odmon_enroll_camera_limit_primary_button_text)
    val secondaryButtonString =
        stringResource(R.string.odmon_enroll_camera_limit_secondary_button_text)
    PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
        label { label }

        headline { headline }

        body { body }

        content {
            // A null icon leaves the content slot empty, with no placeholder box.
            mainIcon?.let {
                Box(Modifier.fillMaxWidth()) {
                    AsyncImage(
                        mainIcon.value,
                        contentDescription = "",
                        imageLoader = mainIcon.loader
                            ?: SingletonImageLoader.get(LocalContext.current),
                        modifier = Modifier
                            .fillMaxSize(fraction = 2 / 3f)
                            .align(Alignment.Center)
                    )
                }
            }
        }

        actionButtons {
            primaryActionButton(primaryButtonString, onClick = onPrimaryButtonClick)
            secondaryActionButton(
                secondaryButtonString,
                onClick = onSecondaryButtonClick
            )
        }
    }
}

/** The preview's camera bubble: the indoor camera's own bubble image. */
private val OlympusDisarmedMainIcon: ImageResource = LocalImageResource(R.drawable.il_bubble_device_olympus)

@Preview(showSystemUi = true)
@Composable
private fun OdmonEnrollOlympusCameraLimitPreview() {
    // The theme wrapper is needed because the content reads SsTheme.colors.
    SsTheme {
        OdmonEnrollCameraLimitContent(
            label = "Unpaired Indoor Camera",
            headline = "Pair your Mini Indoor with a HomeGuard Membership",
            body = "For a limited time, get the ultimate protection \nwith Mini by your side.",
            mainIcon = OlympusDisarmedMainIcon,
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {}
        )
    }
}
