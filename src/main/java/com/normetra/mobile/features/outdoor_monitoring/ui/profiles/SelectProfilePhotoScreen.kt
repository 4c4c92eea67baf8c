/*
 * Builds a screen for choosing a profile picture from saved clips or uploaded photos. The public
 * composable collects the view model's UI state and passes it to a scaffold with a back-navigating
 * toolbar; the scaffold's body lists both collections with the current selection checked. Taps on
 * an item go to the view model rather than the caller. The accept button later reads
 * `selectedClip` from the state and passes it to the caller only when it is set. Upload actions
 * always go to the caller's `onUploadPhoto`.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.lists.clip_image.ClipImageState
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import okhttp3.HttpUrl
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun SelectProfilePhotoScreen(
    viewModel: SelectProfilePhotoViewModel = koinViewModel<SelectProfilePhotoViewModel>(),
    onClipSelected: (HttpUrl) -> Unit,
    onUploadPhoto: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, so the screen stops
    // observing in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // `onAccept` reads `selectedClip` when it is clicked. With no selection, accepting does
    // nothing and does not navigate.
    SelectProfilePhotoScreenContent(
        uiState = uiState,
        onClipSelected = viewModel::onClipSelected,
        onAccept = {
            uiState.selectedClip?.let { onClipSelected(it) }
        },
        onUploadPhoto = onUploadPhoto,
        onNavigateBack = onNavigateBack
    )
}

/**
 * Analytics comes from Koin by default and is handed down only so that image load failures can be
 * reported.
 */
@Composable
private fun SelectProfilePhotoScreenContent(
    uiState: SelectProfilePhotoUiState,
    onClipSelected: (HttpUrl) -> Unit,
    onAccept: () -> Unit,
    onUploadPhoto: () -> Unit,
    onNavigateBack: () -> Unit,
    analytics: OutdoorMonitoringAnalytics = koinInject()
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.select_profile_photo_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onNavigateBack
            )
        },
        content = { paddingValues ->
            SelectProfilePhotoScreen(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                state = uiState,
                onClipSelected = onClipSelected,
                onAccept = onAccept,
                onUploadClicked = onUploadPhoto,
                analytics = analytics
            )
        }
    )
}

/**
 * This private overload is chosen over the public one by its `modifier`, `state` and
 * `onUploadClicked` parameters. It lays out the two lists above a bottom-aligned button group.
 */
@Composable
private fun SelectProfilePhotoScreen(
    modifier: Modifier = Modifier,
    state: SelectProfilePhotoUiState,
    onClipSelected: (HttpUrl) -> Unit,
    onAccept: () -> Unit,
    onUploadClicked: () -> Unit,
    analytics: OutdoorMonitoringAnalytics = koinInject()
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (state.clips.isNotEmpty()) {
            // Each section appears only when its list has items. `addAllowed` is false here, so
            // saved clips never offer an add tile. `taggedClips` holds at most one item, the
            // current selection.
            ProfileClips(
                label = stringResource(R.string.profile_details_saved_clips),
                addAllowed = false,
                clips = state.clips,
                taggedClips = state.selectedClip?.let { setOf(it) } ?: emptySet(),
                emptyText = "",
                buttonState = ClipImageState.Checked,
                onAddClicked = { },
                onClipClicked = onClipSelected,
                onLoadError = remember(analytics) {
                    { analytics.profileClipLoadError() }
                }
            )
        }
        if (state.photos.isNotEmpty()) {
            // The label is formatted with the photo count and the limit, for example 2 and 5. The
            // add tile follows `canUploadMorePhotos`, like the upload button below.
            ProfileClips(
                label = stringResource(
                    R.string.profile_details_uploaded_photos,
                    state.photos.size,
                    state.photoUploadLimit
                ),
                addAllowed = state.canUploadMorePhotos,
                clips = state.photos,
                taggedClips = state.selectedClip?.let { setOf(it) } ?: emptySet(),
                emptyText = "",
                buttonState = ClipImageState.Checked,
                onAddClicked = onUploadClicked,
                onClipClicked = onClipSelected,
                onLoadError = remember(analytics) {
                    { analytics.profileClipLoadError() }
                }
            )
        }
        // The weighted spacer takes up the leftover height, which pushes the button group to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        ButtonGroup {
            // Save appears whenever either list has items, even before anything is selected.
            if (state.clips.isNotEmpty() || state.photos.isNotEmpty()) {
                Button(
                    text = stringResource(R.string.select_profile_photo_save_button),
                    onClick = onAccept
                )
            }
            // This is a second entry point to the same upload callback as the add tile in the
            // photos section.
            if (state.canUploadMorePhotos) {
                Button(
                    text = stringResource(R.string.select_profile_photo_upload_button),
                    onClick = onUploadClicked,
                    hierarchy = Button.Hierarchy.Secondary
                )
            }
        }
    }
}

@Preview
@Composable
internal fun PreviewSelectProfilePhotoScreen() {
    // The preview passes no view model, so its default is resolved through Koin.
    SsTheme {
        SelectProfilePhotoScreen(
            onClipSelected = { },
            onUploadPhoto = { },
            onNavigateBack = { }
        )
    }
}
