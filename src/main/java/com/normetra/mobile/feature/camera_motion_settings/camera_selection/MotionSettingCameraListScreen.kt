/*
 * Renders the camera list screen from the view model's uiState, with one branch per state. Loading
 * shows a centred spinner, content shows a scrolling headline with camera rows, and the empty
 * state shows a headline, an illustration and two buttons. The toolbar's back and close icons, the
 * row taps and the button taps are passed out through the callbacks; only a row tap also informs
 * the view model.
 */
package com.normetra.mobile.feature.camera_motion_settings.camera_selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Lists the cameras whose motion settings can be changed; a row opens that camera's
 * customization. With no camera, the empty state offers camera install and the shop link.
 */
@Composable
internal fun MotionSettingCameraListScreen(
    onExternalLink: (String) -> Unit,
    launchCameraInstall: () -> Unit,
    onNavigateToCameraCustomization: (MotionSettingListCameraUi) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    viewModel: CameraMotionCameraSelectionViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below started, so state changes are rendered only
    // while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBack,
                onCloseIconClick = onClose,
            )
        },
        containerColor = SsTheme.colors.bgPage,
    ) { paddingValues ->
        val modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
        // state is captured once so the smart casts hold inside each branch.
        when (val state = uiState) {
            MotionSettingUiState.Loading -> Column(modifier) {
                // Equal weights on the two spacers split the free height evenly, which centres the
                // spinner vertically.
                Spacer(modifier = Modifier.weight(1f))
                AppLoadingSpinner(modifier = Modifier.align(Alignment.CenterHorizontally))
                Spacer(modifier = Modifier.weight(1f))
            }
            is MotionSettingUiState.Content -> Column(modifier.verticalScroll(rememberScrollState())) {
                PageHeadline(
                    label = state.pageLabel.value,
                    headline = state.pageHeadline.value,
                    supportingText = state.pageBody.value,
                )
                // Each row's image uses the loader carried by imageUrl. It falls back to the app's
                // singleton loader from the current context when imageUrl or its loader is null,
                // and with no imageUrl the model is null too. On a tap, viewModel.onCameraClicked
                // runs before the navigation callback.
                state.cameras.forEach { camera ->
                    RowComponent(
                        image = {
                            AsyncImage(
                                model = camera.imageUrl?.value,
                                contentDescription = null,
                                imageLoader = camera.imageUrl?.loader
                                    ?: coil3.SingletonImageLoader.get(androidx.compose.ui.platform.LocalContext.current),
                                modifier = Modifier.fillMaxSize(),
                            )
                        },
                        title = { RowTitle(camera.title.value) },
                        description = camera.description?.value?.toString(),
                        onClick = {
                            viewModel.onCameraClicked(camera)
                            onNavigateToCameraCustomization(camera)
                        },
                    )
                }
            }
            is MotionSettingUiState.EmptyState -> Column(modifier) {
                PageHeadline(label = state.pageLabel.value, headline = state.pageHeadline.value)
                // Weighted spacers above and below the illustration centre it in the space between
                // the headline and the buttons, which stay at the bottom.
                Spacer(modifier = Modifier.weight(1f))
                AsyncImage(
                    model = state.illustration.value,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.weight(1f))
                // The primary button starts camera install; the tertiary one hands state.shopUrl
                // to onExternalLink rather than opening it here.
                ButtonGroup {
                    Button(text = state.primaryButton.value, onClick = launchCameraInstall)
                    Button(
                        text = state.secondaryButton.value,
                        onClick = { onExternalLink(state.shopUrl) },
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
    }
}
