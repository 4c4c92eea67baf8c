/*
 * Shows a summary page whose headline, optional illustration and button labels all come from the
 * view model's uiState. The view model is told once when the page is viewed and again when close
 * is tapped. The close tap reaches it before the caller's onClose; back, done and customize go
 * straight to the caller's callbacks.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CameraSetupSuccessSummaryScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraSetupSuccessSummaryViewModel = koinViewModel(),
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onCustomizeSettings: () -> Unit
) {
    val state = viewModel.uiState

    // Keyed on the view model, so onViewed runs on entering composition and again only if a
    // different view model instance is passed, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.onViewed() }

    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBack,
                onCloseIconClick = {
                    viewModel.onCloseClicked()
                    onClose()
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top
        ) {
            PageHeadline(
                label = state.label.getValue(),
                headline = state.headline.getValue()
            )

            // Weight 1f gives this box all the height left after the headline and button group,
            // which keeps the buttons at the bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // With no illustration the box stays empty but still takes its share of space.
                state.illustration?.let {
                    // Uses the illustration's own loader when set, else the app-wide one;
                    // fillMaxSize(2f / 3f) caps the image at two thirds of the box, so a 300 by
                    // 600 box allows at most 200 by 400.
                    AsyncImage(
                        model = it.value,
                        contentDescription = "",
                        imageLoader = it.loader ?: SingletonImageLoader.get(LocalContext.current),
                        modifier = Modifier.fillMaxSize(2f / 3f)
                    )
                }
            }

            ButtonGroup {
                Button(
                    text = state.primaryButton.getValue(),
                    hierarchy = Button.Hierarchy.Primary,
                    onClick = onDone
                )
                // The secondary button appears only when both secondaryButton and its resolved
                // text are non-null.
                state.secondaryButton?.getValue()?.let {
                    Button(
                        text = it,
                        hierarchy = Button.Hierarchy.Secondary,
                        onClick = onCustomizeSettings
                    )
                }
            }
        }
    }
}
