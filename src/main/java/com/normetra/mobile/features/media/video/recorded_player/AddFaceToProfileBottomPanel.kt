/*
 * Shows a bottom panel for choosing which profile a face should be added to. An empty profile list
 * yields a panel holding only the create-profile button and no title. Otherwise the profiles
 * appear as circular avatars with their names in a vertically scrolling flow of at most three per
 * row, with the same button below. Avatars load through an image loader injected with Koin, and a
 * tap hands the chosen profile to onProfileClicked.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.lists.profile_item.ProfileItem
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.features.outdoor_monitoring.ui.ImageRequestResource

import org.koin.compose.koinInject

@Composable
fun AddFaceToProfileBottomPanel(
    profiles: List<Profile>,
    provideProfileImage: (Profile) -> Any?,
    dismissBottomPanel: () -> Unit,
    onCreateNewProfile: () -> Unit,
    onProfileClicked: (Profile) -> Unit,
) {
    // The empty check picks the layout; ContentEmpty never reads provideProfileImage or
    // onProfileClicked.
    if (profiles.isEmpty()) {
        ContentEmpty(onCreateNewProfile, dismissBottomPanel)
    } else {
        ContentWithProfiles(profiles, provideProfileImage, onProfileClicked, onCreateNewProfile, dismissBottomPanel)
    }
}

@Composable
private fun ContentEmpty(onCreateNewProfile: () -> Unit, onDismiss: () -> Unit) {
    BottomPanelContent(
        onDismiss = onDismiss,
        buttons = { CreateProfileButton(onCreateNewProfile) },
    )
}

@Composable
private fun ContentWithProfiles(
    profiles: List<Profile>,
    provideProfileImage: (Profile) -> Any?,
    onProfileClicked: (Profile) -> Unit,
    onCreateNewProfile: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // The qualifier selects the loader registered under OUTDOOR_MONITORING_IMAGE_LOADER rather
    // than an unqualified one.
    val imageLoader: ImageLoader = koinInject(qualifier = OUTDOOR_MONITORING_IMAGE_LOADER)
    BottomPanelContent(
        onDismiss = onDismiss,
        title = stringResource(R.string.add_face_to_profile_title),
        content = {
            FlowRow(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.l, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
                maxItemsInEachRow = SUGGESTED_PROFILE_MINIMIZED_COUNT,
            ) {
                // Each profile gets a new ImageRequest on every recomposition, with data from
                // provideProfileImage, which may return null. Disk caching is disabled, so these
                // avatars are not written to Coil's disk cache. The click lambda is remembered
                // against both the callback and the profile, so it is rebuilt only when either one
                // changes.
                profiles.forEach { profile ->
                    ProfileItem(
                        data = ImageRequestResource(
                            value = ImageRequest.Builder(context)
                                .data(provideProfileImage(profile))
                                .diskCachePolicy(CachePolicy.DISABLED)
                                .transformations(CircleCropTransformation())
                                .build(),
                            loader = imageLoader,
                        ),
                        label = profile.name,
                        onClick = remember(onProfileClicked, profile) { { onProfileClicked(profile) } },
                    )
                }
            }
        },
        buttons = { CreateProfileButton(onCreateNewProfile) },
    )
}

/**
 * Both panel variants use this button, so they offer the same create-profile action.
 */
@Composable
private fun CreateProfileButton(onClick: () -> Unit) {
    Button(
        text = stringResource(R.string.add_face_to_profile_button),
        onClick = onClick,
    )
}

/**
 * Caps each FlowRow line. For example, seven profiles fill rows of 3, 3 and 1, and the centered
 * arrangement places the lone last avatar in the middle.
 */
private const val SUGGESTED_PROFILE_MINIMIZED_COUNT = 3
