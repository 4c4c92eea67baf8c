/*
 * Shows suggested profiles in two forms: a full-screen scaffold listing every suggestion, and a
 * compact section showing at most three, with a "view all" button when more exist. Both forms pass
 * their list to SuggestedProfileSection. It lays profiles out three per row, builds a
 * circle-cropped image request for each avatar, and pads the last row with spacers.
 * SuggestedProfilesDialogs turns a dialog state into a loading dialog or a handled callback, and
 * also runs onFailure when the state is Failed.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.SectionHeaderGroup
import com.normetra.mobile.compose_ui.blueprint.lists.profile_item.PROFILE_ITEM_DIAMETER
import com.normetra.mobile.compose_ui.blueprint.lists.profile_item.ProfileItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.features.outdoor_monitoring.R
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.ui.ImageRequestResource

import kotlin.math.min

import kotlinx.coroutines.launch

/**
 * Sets how many profiles the minimized view shows. It is also the threshold for the view-all
 * button, which is compared with a strict greater-than, so exactly three profiles show no button.
 */
private const val SUGGESTED_PROFILE_MINIMIZED_COUNT = 3

@Composable
internal fun SuggestedProfilesFullScreenContent(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    uiState: ProfilesScreenUiState,
    provideProfileImage: (Profile) -> ImageResource?,
    onBackClicked: () -> Unit,
    onSuggestedProfileClicked: (Profile) -> Unit,
) {
    // Inside the Column, the scaffold padding is applied before verticalScroll and the spacing
    // padding after it. As a result the outer insets stay fixed while the inner spacing scrolls
    // with the content.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.profile_screen_suggested_section_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackClicked,
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { Snackbar(it) }
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(SsTheme.spacing.m)
        ) {
            BodyMediumText(
                text = stringResource(R.string.profile_screen_suggested_section_body)
            )
            // The full-screen form passes every suggested profile without truncation, unlike the
            // minimized form.
            SuggestedProfileSection(
                suggestedProfiles = uiState.suggestedProfiles,
                provideProfileImage = provideProfileImage,
                onSuggestedProfileClicked = onSuggestedProfileClicked,
            )
        }
    }
}

@Composable
fun SuggestedProfilesMinimizedContent(
    profiles: List<Profile>,
    provideProfileImage: (Profile) -> ImageResource?,
    onSuggestedProfileClicked: (Profile) -> Unit,
    onViewAllSuggestedProfilesClicked: () -> Unit,
) {
    // The list is remembered and keyed on profiles, so it is only recomputed when the list
    // changes. With five profiles toIndex is min(5, 3) = 3 and the first three are kept. With two
    // profiles toIndex is 2, and an empty list yields an empty list.
    val minimizedProfiles: List<Profile> = remember(profiles) {
        profiles.subList(
            fromIndex = 0,
            toIndex = min(profiles.size, SUGGESTED_PROFILE_MINIMIZED_COUNT)
        )
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // The end content is a lambda only when the full list is longer than the cap. For example,
        // four profiles show the Tertiary view-all button, while three or fewer pass null. The
        // check uses the untruncated profiles, not minimizedProfiles.
        SectionHeaderGroup(
            modifier = Modifier,
            headerText = stringResource(R.string.profile_screen_suggested_section_title),
            supportingText = stringResource(R.string.profile_screen_suggested_section_body),
            endContent =
            if (profiles.size > SUGGESTED_PROFILE_MINIMIZED_COUNT) {
                {
                    Button(
                        text = stringResource(
                            R.string.profile_screen_suggested_section_view_all
                        ),
                        onClick = onViewAllSuggestedProfilesClicked,
                        hierarchy = Button.Hierarchy.Tertiary,
                        wrapContent = false
                    )
                }
            } else {
                null
            }
        )

        // Receives only the truncated list, so at most one row of three items is drawn here.
        SuggestedProfileSection(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            suggestedProfiles = minimizedProfiles,
            provideProfileImage = provideProfileImage,
            onSuggestedProfileClicked = onSuggestedProfileClicked,
        )
    }
}

@Composable
fun SuggestedProfileSection(
    modifier: Modifier = Modifier,
    suggestedProfiles: List<Profile>,
    provideProfileImage: (Profile) -> ImageResource?,
    onSuggestedProfileClicked: (Profile) -> Unit,
) {
    // maxItemsInEachRow must stay equal to the divisor used in calculateEmptyElementsNeeded. If
    // one changes without the other, the last row gets the wrong number of spacers.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        maxItemsInEachRow = 3,
    ) {
        suggestedProfiles.forEach { profile ->
            val imageResource = provideProfileImage(profile)

            // When provideProfileImage returns null, data is null and no image request is built.
            // Otherwise the resource's value becomes the request data, its loader is passed along,
            // and the image is cropped to a circle.
            ProfileItem(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                data = imageResource?.run {
                    // Disk caching is disabled for this load request.
                    ImageRequestResource(
                        ImageRequest.Builder(LocalContext.current)
                            .data(value)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .transformations(
                                CircleCropTransformation()
                            )
                            .build(),
                        loader
                    )
                },
                label = profile.name,
                overlay = painterResource(ComposeUiR.drawable.ic_plus),
                onClick = remember(onSuggestedProfileClicked, profile) {
                    { onSuggestedProfileClicked(profile) }
                },
            )
        }

        // SpaceBetween spreads whatever is in a row across the full width. A short last row would
        // therefore drift away from the columns above it. Spacers the width of a profile item fill
        // the missing slots: with four profiles the last row holds one item plus two spacers,
        // which keeps that item under the first column.
        repeat(times = calculateEmptyElementsNeeded(suggestedProfiles.size)) {
            Spacer(Modifier.width(PROFILE_ITEM_DIAMETER))
        }
    }
}

/**
 * Returns how many slots remain empty in the final row of three. Examples: 4 % 3 = 1 gives 2, 5
 * gives 1, and 6 or 0 give 0.
 */
private fun calculateEmptyElementsNeeded(listSize: Int): Int {
    val modulo = listSize % 3

    return if (modulo != 0) 3 - modulo else 0
}

@Composable
fun SuggestedProfilesDialogs(
    suggestedProfileDialogState: SuggestedProfileDialogState,
    stateHandled: () -> Unit,
    onFailure: suspend () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // The effect restarts whenever the state value changes. The onFailure work is launched in the
    // composition-bound scope rather than the effect's own scope, so a later state change that
    // cancels this effect does not cancel onFailure.
    LaunchedEffect(suggestedProfileDialogState) {
        if (suggestedProfileDialogState == SuggestedProfileDialogState.Failed) {
            coroutineScope.launch {
                onFailure()
            }
        }
    }

    when (suggestedProfileDialogState) {
        SuggestedProfileDialogState.Idle -> {
            // No dialog
        }
        SuggestedProfileDialogState.IsLoading -> {
            LoadingDialog(
                text = stringResource(R.string.profile_screen_adding_suggested_profile)
            )
        }
        // stateHandled is called directly during composition, not inside an effect. It therefore
        // runs again on every recomposition for as long as the state stays Failed or Success.
        SuggestedProfileDialogState.Failed,
        SuggestedProfileDialogState.Success -> {
            stateHandled()
        }
    }
}

@Composable
@Preview
private fun SuggestedProfilesFullScreenContentPreview() {
    // Two user profiles and four suggestions are used. The full-screen view then draws two rows,
    // and the second row holds one item plus two spacers.
    val userProfiles = listOf(
        dummyProfile(),
        dummyProfile()
    )
    val suggestedProfiles = listOf(
        dummyProfile(),
        dummyProfile(),
        dummyProfile(),
        dummyProfile()
    )

    val profileUiState = ProfilesScreenUiState(
        false,
        profiles = userProfiles,
        suggestedProfiles = suggestedProfiles
    )

    SsTheme {
        Box(Modifier.fillMaxSize().background(SsTheme.colors.bgPage)) {
            SuggestedProfilesFullScreenContent(
                modifier = Modifier,
                uiState = profileUiState,
                provideProfileImage = { null },
                onBackClicked = {},
                onSuggestedProfileClicked = {},
            )
        }
    }
}

/**
 * Every dummy profile shares the same ids, name and null photo. Each preview profile therefore
 * renders identically and has no image.
 */
private fun dummyProfile() = Profile(
    personId = "123",
    userId = "123",
    name = "John Doe",
    mainPhoto = null,
)
