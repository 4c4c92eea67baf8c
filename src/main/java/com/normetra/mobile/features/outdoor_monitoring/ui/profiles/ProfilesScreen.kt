/*
 * Shows the outdoor-monitoring profile list. A stateful composable collects the view model's UI
 * state, injects analytics and the messaging hook, and passes values and callbacks to a stateless
 * layout. That layout builds a scaffold with a toolbar, a snackbar host, an optional onboarding
 * bottom sheet, and either a loading indicator or the loaded content. Pending one-shot events in
 * the UI state are consumed one at a time: the stateful composable acts on the first event and
 * then reports it through eventHandled, and any change to the events list restarts the effect. A
 * local error flag and the snackbar's visibility decide whether the empty-list message and the
 * create button appear.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.text.Spanned
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.headers.SectionHeaderGroup
import com.normetra.mobile.compose_ui.blueprint.lists.RemoteImageRow
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.toAnnotatedString
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.features.outdoor_monitoring.R
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.braze.OutdoorMonitoringBraze
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.ui.LoadingState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The view model is resolved with LocalContext cast to ViewModelStoreOwner, so the hosting context
 * must be one or the cast throws, and the view model is scoped to that owner. A null
 * profileWasDeletedFromAllLocations shows no snackbar, while true and false pick the "deleted" and
 * "removed" messages.
 */
@Composable
fun ProfilesScreen(
    viewModel: ProfilesScreenViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner),
    analytics: OutdoorMonitoringAnalytics = koinInject(),
    profileWasDeletedFromAllLocations: Boolean? = null,
    onAutomaticMatchingClicked: () -> Unit,
    onProfileClicked: (Profile) -> Unit,
    onCreateProfile: () -> Unit,
    onBackPressed: () -> Unit,
    onViewAllSuggestedProfilesClicked: () -> Unit,
    braze: OutdoorMonitoringBraze = koinInject(),
) {
    // This one host state is remembered here and passed down, so snackbars from these effects and
    // from SuggestedProfilesDialogs share a single queue with the scaffold's SnackbarHost.
    val snackbarHostState = remember { SnackbarHostState() }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Local dialog state: events move it to Success, Failed or IsLoading, and
    // SuggestedProfilesDialogs puts it back to Idle through stateHandled.
    var suggestedProfileDialogState by remember { mutableStateOf(SuggestedProfileDialogState.Idle) }
    // Set to true by RefreshFailed and back to false only by RefreshSuccess, so while it is true
    // the create button stays hidden across recompositions.
    var isInErrorState by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // These strings are resolved during composition because the snackbar calls run inside
    // coroutines, where the composable stringResource cannot be called.
    val familiarFaceDeleted = stringResource(R.string.familiar_face_deleted)
    val familiarFaceRemoved = stringResource(R.string.familiar_face_removed)
    // This is null when the context is not a ComponentActivity, and in that case the messaging
    // initialisation below is skipped.
    val activity = context as? ComponentActivity

    ProfilesScreen(
        snackbarHostState = snackbarHostState,
        uiState = uiState,
        onAutomaticMatchingClicked = onAutomaticMatchingClicked,
        onProfileClicked = onProfileClicked,
        onCreateProfile = onCreateProfile,
        onSuggestedProfileClicked = viewModel::onSuggestedProfileClicked,
        onOnboardingLearnMore = { analytics.profileLearnMoreTapped() },
        onViewAllSuggestedProfilesClicked = onViewAllSuggestedProfilesClicked,
        onOnboardingDismissed = viewModel::onboardingDismissed,
        onBackPressed = onBackPressed,
        isInErrorState = isInErrorState,
        showOnboardingPanel = viewModel::showOnboardingPanel,
        provideProfileImage = viewModel::provideProfileImage,
    )

    // These are resolved up front for the same reason: the effect below only reads the captured
    // values.
    val loadProfilesRetry = stringResource(R.string.load_profiles_retry)
    val loadProfilesFailed = stringResource(R.string.load_profiles_failed)
    val tryAgainLater = stringResource(R.string.something_went_wrong_try_again_later)

    // The effect is keyed on the events list, so every change to it cancels any running pass and
    // starts a new one. For example, with [RefreshFailed, RefreshSuccess], the failure snackbar
    // waits; after Retry, eventHandled runs, the list changes, and the next pass handles
    // RefreshSuccess and clears the error flag.
    LaunchedEffect(uiState.events) {
        // Handle the oldest pending event, then mark it as handled
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is ProfilesScreenUiEvent.RefreshFailed -> {
                    isInErrorState = true
                    // Indefinite duration keeps this call suspended until the user taps the action
                    // or the snackbar is dismissed. Only ActionPerformed triggers refresh, and a
                    // dismissal falls through to eventHandled. The failed event stays first in the
                    // list for the whole time the snackbar is shown.
                    if (snackbarHostState.showSnackbar(
                            message = loadProfilesFailed,
                            actionLabel = loadProfilesRetry,
                            duration = SnackbarDuration.Indefinite,
                        ) == SnackbarResult.ActionPerformed
                    ) {
                        viewModel.refresh()
                    }
                }
                // This branch matches by equality rather than with is, so RefreshSuccess is a
                // singleton object.
                ProfilesScreenUiEvent.RefreshSuccess -> {
                    isInErrorState = false
                }
                is ProfilesScreenUiEvent.SuggestedProfileSuccess -> {
                    suggestedProfileDialogState = SuggestedProfileDialogState.Success
                }
                is ProfilesScreenUiEvent.SuggestedProfileUpdateFiled -> {
                    suggestedProfileDialogState = SuggestedProfileDialogState.Failed
                }
                is ProfilesScreenUiEvent.SuggestedProfileLoading -> {
                    suggestedProfileDialogState = SuggestedProfileDialogState.IsLoading
                }
            }
            // Reporting happens only after the branch finishes, including any suspended snackbar.
            // Until then the event stays at the head of the list, and the next one is not reached.
            viewModel.eventHandled(event)
        }
        // This runs on every pass of the effect, including passes where the events list is empty,
        // so the initialisation is repeated each time the events list changes.
        activity?.let {
            braze.initBrazeForFamiliarFaces(it)
        }
    }

    // The dialogs are driven purely by the local dialog state. A failure also queues a generic
    // "try again later" snackbar on the shared host.
    SuggestedProfilesDialogs(
        suggestedProfileDialogState = suggestedProfileDialogState,
        stateHandled = { suggestedProfileDialogState = SuggestedProfileDialogState.Idle },
        onFailure = { snackbarHostState.showSnackbar(tryAgainLater) }
    )

    // The Unit key runs this once per entry into composition, not on recomposition. It logs the
    // view and starts a refresh whose outcome arrives later as RefreshSuccess or RefreshFailed
    // events.
    LaunchedEffect(Unit) {
        analytics.profilesListViewed()
        viewModel.refresh()
    }

    // This logs each time showOnboarding becomes true, including when it is already true on first
    // composition. A change back to false logs nothing.
    LaunchedEffect(uiState.showOnboarding) {
        if (uiState.showOnboarding) {
            analytics.profileLearnMoreViewed()
        }
    }

    // The effect is keyed on the argument, so the snackbar appears on first composition with a
    // non-null value and again only when the value changes. Passing the same value again shows
    // nothing.
    LaunchedEffect(profileWasDeletedFromAllLocations) {
        profileWasDeletedFromAllLocations?.let {
            snackbarHostState.showSnackbar(
                message = if (it) familiarFaceDeleted else familiarFaceRemoved,
                duration = SnackbarDuration.Short,
            )
        }
    }
}

/**
 * The stateless layout takes every value and callback as a parameter, so previews can drive it
 * directly. The default host state is only used when the caller provides none, as the previews do.
 */
@Composable
private fun ProfilesScreen(
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    uiState: ProfilesScreenUiState,
    provideProfileImage: (Profile) -> ImageResource?,
    onAutomaticMatchingClicked: () -> Unit,
    onProfileClicked: (Profile) -> Unit,
    onCreateProfile: () -> Unit,
    onSuggestedProfileClicked: (Profile) -> Unit,
    onOnboardingLearnMore: () -> Unit,
    onViewAllSuggestedProfilesClicked: () -> Unit,
    onOnboardingDismissed: () -> Unit,
    onBackPressed: () -> Unit,
    isInErrorState: Boolean,
    showOnboardingPanel: () -> Unit,
) {
    // This sheet state is shared by BottomPanel and the effect at the end, which shows or hides it
    // as showOnboarding changes.
    val sheetState = rememberModalBottomSheetState()

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.profiles_screen_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { Snackbar(it) },
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        if (uiState.showOnboarding) {
            BottomPanel(
                sheetState = sheetState,
                onDismissRequest = onOnboardingDismissed,
            ) {
                ProfilesOnboardingSheetContent(
                    onLearnMoreClicked = onOnboardingLearnMore,
                    onDismissClicked = onOnboardingDismissed,
                )
            }
        }
        // While loading, only the indicator is drawn, and the whole list, including the
        // automatic-matching row and the create button, is left out.
        if (uiState.isLoading) {
            LoadingState(Modifier.padding(padding))
        } else {
            // The scroll sits on this outer column, so LoadedState and its non-lazy rows are
            // measured at full height inside it.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoadedState(
                    uiState = uiState,
                    showingSnackbar = snackbarHostState.currentSnackbarData != null,
                    provideProfileImage = provideProfileImage,
                    onAutomaticMatchingClicked = onAutomaticMatchingClicked,
                    onProfileClicked = onProfileClicked,
                    onSuggestedProfileClicked = onSuggestedProfileClicked,
                    onViewAllSuggestedProfilesClicked = onViewAllSuggestedProfilesClicked,
                    showOnboardingPanel = showOnboardingPanel,
                    onCreateNew = onCreateProfile,
                    isInErrorState = isInErrorState,
                )
            }
        }
    }

    // Showing or hiding animates the sheet whenever showOnboarding changes. The same flag also
    // controls whether BottomPanel is composed above.
    LaunchedEffect(uiState.showOnboarding) {
        if (uiState.showOnboarding) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}

/**
 * The sections are laid out top to bottom: the automatic-matching row, then saved profiles or the
 * empty message, then suggested profiles, then the create button. They are spaced by the theme's
 * medium spacing.
 */
@Composable
private fun LoadedState(
    modifier: Modifier = Modifier,
    uiState: ProfilesScreenUiState,
    showingSnackbar: Boolean,
    provideProfileImage: (Profile) -> ImageResource?,
    onAutomaticMatchingClicked: () -> Unit,
    onProfileClicked: (Profile) -> Unit,
    onSuggestedProfileClicked: (Profile) -> Unit,
    onViewAllSuggestedProfilesClicked: () -> Unit,
    showOnboardingPanel: () -> Unit,
    onCreateNew: () -> Unit,
    isInErrorState: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
        horizontalAlignment = Alignment.Start,
    ) {
        AutomaticMatchingRow(
            modifier = Modifier.padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.xs,
                bottom = SsTheme.spacing.s,
            ),
            automaticMatchingEnabled = uiState.automaticMatchingEnabled,
            onClick = onAutomaticMatchingClicked,
        )
        // When profiles is empty, the empty message needs both isLoading false and no visible
        // snackbar. For example, an empty list with the failure snackbar showing leaves this slot
        // blank.
        if (uiState.profiles.isNotEmpty()) {
            ProfileContent(
                uiState = uiState,
                provideProfileImage = provideProfileImage,
                onProfileClicked = onProfileClicked,
                showOnboardingPanel = showOnboardingPanel,
            )
        } else {
            if (!uiState.isLoading && !showingSnackbar) {
                EmptyProfileContent(
                    showOnboardingPanel = showOnboardingPanel,
                )
            }
        }
        // The suggested section is skipped entirely when the list is empty, so no header or space
        // is reserved for it.
        if (uiState.suggestedProfiles.isNotEmpty()) {
            SuggestedProfilesMinimizedContent(
                profiles = uiState.suggestedProfiles,
                provideProfileImage = provideProfileImage,
                onSuggestedProfileClicked = onSuggestedProfileClicked,
                onViewAllSuggestedProfilesClicked = onViewAllSuggestedProfilesClicked,
            )
        }
        // The create button is hidden for as long as the parent's error flag stays true, meaning
        // after a failed refresh and until a successful one.
        if (!isInErrorState) {
            Button(
                text = stringResource(R.string.profile_details_create_new),
                onClick = onCreateNew,
                modifier = Modifier.padding(
                    horizontal = SsTheme.spacing.m,
                    vertical = SsTheme.spacing.s,
                )
            )
        }
    }
}

/**
 * A tap anywhere on the header opens the onboarding sheet. The info icon has a null content
 * description, so it is decorative for accessibility. Each row gets its image from
 * provideProfileImage, which is called once per row on every recomposition.
 */
@Composable
private fun ProfileContent(
    uiState: ProfilesScreenUiState,
    provideProfileImage: (Profile) -> ImageResource?,
    onProfileClicked: (Profile) -> Unit,
    showOnboardingPanel: () -> Unit,
) {
    SectionHeaderGroup(
        headerText = stringResource(R.string.profiles_screen_header),
        supportingText = stringResource(R.string.profiles_screen_header_description),
        endContent = {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
            )
        },
        headerOnClick = showOnboardingPanel,
    )
    SectionViewGroup {
        // A plain forEach composes every row at once instead of lazily, which fits inside the
        // parent's verticalScroll.
        uiState.profiles.forEach { profile ->
            RemoteImageRow(
                titleText = profile.name,
                image = provideProfileImage(profile),
                onClick = { onProfileClicked(profile) },
            )
        }
    }
}

/**
 * The message is centred by filling the width and aligning its text to the centre, while the link
 * is centred on its own through align inside the start-aligned column.
 */
@Composable
fun EmptyProfileContent(
    showOnboardingPanel: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = SsTheme.spacing.m,
                vertical = SsTheme.spacing.l,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyLargeText(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.profiles_screen_no_profiles),
            textAlign = TextAlign.Center,
        )
        Link(
            text = stringResource(R.string.profiles_screen_no_profiles_learn_more),
            modifier = Modifier
                .padding(vertical = SsTheme.spacing.xs)
                .align(CenterHorizontally),
            onClick = showOnboardingPanel,
            size = LinkSize.Large,
        )
    }
}

/**
 * The label takes all remaining width through weight, which pushes the info button to the end.
 * Only the icon button is clickable, not the whole row.
 */
@Composable
private fun AutomaticMatchingRow(
    modifier: Modifier = Modifier,
    automaticMatchingEnabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodySmallBoldText(
            modifier = Modifier.weight(1f),
            text = if (automaticMatchingEnabled) {
                stringResource(R.string.profiles_screen_automatic_matching_enabled)
            } else {
                stringResource(R.string.profiles_screen_automatic_matching_disabled)
            },
        )
        IconButton(
            onClick = onClick,
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
            )
        }
    }
}

/**
 * This builds the onboarding sheet body: styled body text, a learn-more link and a dismiss button.
 * Its callbacks are supplied by the caller.
 */
@Composable
private fun ProfilesOnboardingSheetContent(
    onLearnMoreClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // getText keeps any styling spans in the string resource. A Spanned result is converted to an
    // AnnotatedString so the formatting survives, and anything else falls back to plain text.
    val text = LocalResources.current.getText(R.string.profiles_onboarding_body).let {
        if (it is Spanned) {
            it.toAnnotatedString()
        } else {
            it.toString()
        }
    }
    // The content column scrolls on its own, so a long body stays reachable inside the sheet while
    // the primary button stays outside that scroll.
    BottomPanelContent(
        title = stringResource(R.string.profiles_onboarding_title),
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BodyLargeText(
                    text = text,
                    modifier = Modifier.padding(top = SsTheme.spacing.xs),
                )
                Link(
                    text = stringResource(R.string.profiles_onboarding_learn_more),
                    modifier = Modifier.padding(vertical = SsTheme.spacing.xs),
                    onClick = onLearnMoreClicked,
                    size = LinkSize.Large,
                )
            }
        },
        primaryButton = {
            Button(
                text = stringResource(R.string.profiles_onboarding_dismiss),
                onClick = onDismissClicked,
            )
        },
    )
}

/**
 * This preview renders the sheet by itself with empty callbacks, inside the theme and a surface
 * background.
 */
@Preview
@Composable
private fun PreviewProfilesOnboardingSheet() {
    val sheetState = rememberModalBottomSheetState()
    SsTheme {
        Surface(
            modifier = Modifier.background(SsTheme.colors.bgSurface),
        ) {
            BottomPanel(
                sheetState = sheetState,
                onDismissRequest = {},
            ) {
                ProfilesOnboardingSheetContent(
                    onLearnMoreClicked = {},
                    onDismissClicked = {},
                )
            }
        }
    }
}

/**
 * In this preview, showOnboardingPanel flips a local flag, so tapping the header or the learn-more
 * link opens the sheet. The dismiss callback is empty, so only another header tap flips the flag
 * back.
 */
@Preview
@Composable
private fun PreviewProfilesScreen() {
    var showOnboarding by remember { mutableStateOf(false) }
    SsTheme {
        Surface(
            modifier = Modifier.background(SsTheme.colors.bgSurface),
        ) {
            // The preview calls the stateless overload directly with two saved profiles and four
            // suggested ones, so no view model or injection is involved.
            ProfilesScreen(
                uiState = ProfilesScreenUiState(
                    isLoading = false,
                    showOnboarding = showOnboarding,
                    profiles = listOf(
                        dummyProfile(),
                        dummyProfile(),
                    ),
                    suggestedProfiles = listOf(
                        dummyProfile(),
                        dummyProfile(),
                        dummyProfile(),
                        dummyProfile(),
                    ),
                ),
                provideProfileImage = { null },
                onAutomaticMatchingClicked = {},
                onProfileClicked = {},
                onCreateProfile = {},
                onSuggestedProfileClicked = {},
                onOnboardingLearnMore = {},
                onViewAllSuggestedProfilesClicked = {},
                onOnboardingDismissed = {},
                onBackPressed = {},
                isInErrorState = false,
                showOnboardingPanel = { showOnboarding = !showOnboarding },
            )
        }
    }
}

/**
 * Every preview profile built here shares the same userId and name, so the rows look identical.
 */
private fun dummyProfile() = Profile(
    userId = "123",
    name = "John Doe"
)
