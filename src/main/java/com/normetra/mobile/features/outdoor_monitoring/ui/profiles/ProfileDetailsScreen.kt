/*
 * Renders the profile details screen in view, edit and create modes, and wires it to a view model
 * and to navigation callbacks supplied by the caller. The public composable collects the view
 * model's UI state and intercepts back presses. It routes user actions either to view-model calls
 * or to the navigation lambdas, and it handles one-shot events from the state's event list. The
 * private overload is stateless: it lays out a Scaffold with the toolbar, the scrollable content,
 * a snackbar host and the delete dialog. The content keeps its own name text buffer and pushes
 * edits back up through an effect, and the current mode decides which controls appear.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.callout.CalloutCard
import com.normetra.mobile.compose_ui.blueprint.cards.callout.TipArrow
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.blueprint.lists.clip_image.ClipImageState
import com.normetra.mobile.compose_ui.blueprint.lists.profile_item.ProfileItem
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ToolbarText
import com.normetra.mobile.features.outdoor_monitoring.R
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.analytics.registerOdmAnalyticsSource
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.features.outdoor_monitoring.ui.ConfirmLeaveDialog
import com.normetra.mobile.features.outdoor_monitoring.ui.ImageRequestResource
import okhttp3.HttpUrl
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. By default it gets its view model from Koin, and it hands every action to
 * either the view model or a caller lambda. Plain back navigation reports null for
 * fromAllLocations. Only a ProfileDeleted event passes a real Boolean, taken from that event.
 */
@Composable
internal fun ProfileDetailsScreen(
    viewModel: ProfileDetailsViewModel = koinViewModel(),
    onSelectPhoto: (profileId: String, originalPhoto: Uri?) -> Unit,
    onProfileCreated: (profileId: String, photoCount: Int) -> Unit,
    onBackPressed: (fromAllLocations: Boolean?) -> Unit,
    onUploadPhoto: (profileId: String) -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same host survives recomposition. It is shared by the stateless overload,
    // which displays snackbars, and by the event effect below, which posts the delete-failure
    // snackbar.
    val snackbarHostState = remember { SnackbarHostState() }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state recomposes this function, and with it the callbacks that read uiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    var showConfirmLeaveDialog by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the analytics registration runs once per owner rather than
    // on every recomposition.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.registerOdmAnalyticsSource(viewModel.analytics)
    }

    // Asks for confirmation before leaving while there are unsaved changes.
    fun onBack() {
        // With pending changes the leave-confirmation dialog opens instead of navigating. With
        // none, the screen exits at once with a null flag.
        if (uiState.changesPending) {
            showConfirmLeaveDialog = true
        } else {
            onBackPressed(null)
        }
    }

    // Catches the system back gesture and sends it through the same onBack check as the toolbar
    // arrow, so both paths respect unsaved changes.
    BackHandler {
        onBack()
    }
    // Hands state and callbacks to the stateless layout. The onBackPressed lambda discards its
    // Boolean and always goes through onBack.
    ProfileDetailsScreen(
        snackbarHostState = snackbarHostState,
        state = uiState,
        onNameChanged = { name ->
            if (name != uiState.name) {
                // Skips calls that would not change anything. For example, the content's name
                // effect fires on first composition with the current name, and this guard keeps
                // that from reaching nameChanged.
                viewModel.nameChanged(name)
            }
        },
        onEnterEditMode = {
            viewModel.enterEditMode(uiState.name)
        },
        onSelectPhoto = {
            uiState.profileId?.let { id -> onSelectPhoto(id, uiState.profileImage) }
        },
        onClipRemoved = viewModel::removeClip,
        onPhotoRemoved = viewModel::removePhoto,
        onSaveProfile = { name -> viewModel.saveProfile(name) },
        onDeleteProfile = { viewModel.deleteProfile(true) },
        onDeleteFromLocationClicked = { viewModel.deleteProfile(false) },
        onBackPressed = { _ ->
            onBack()
        },
        onUploadPhotoClick = {
            onUploadPhoto(uiState.profileId!!)
        }

    )

    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine.
    val profileDeleteFailedText = stringResource(id = R.string.delete_profile_failed)
    val profileDeleteRetry = stringResource(id = R.string.delete_profile_retry)

    // Restarts whenever the events list changes, and each run handles only its first entry. Every
    // branch calls eventHandled after acting on the event.
    LaunchedEffect(uiState.events) {
        val event = uiState.events.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            is ProfileDetailsUiEvent.ProfileCreated -> {
                // The event's faceCount is forwarded as the caller's photoCount argument.
                onProfileCreated(event.profileId, event.faceCount)
                viewModel.eventHandled(event)
            }

            is ProfileDetailsUiEvent.ProfileDeleted -> {
                onBackPressed(event.fromAllLocations)
                viewModel.eventHandled(event)
            }

            is ProfileDetailsUiEvent.ProfileDeleteFailed -> {
                when (snackbarHostState.showSnackbar(
                    message = profileDeleteFailedText,
                    actionLabel = profileDeleteRetry,
                    duration = SnackbarDuration.Long,
                )) {
                    SnackbarResult.Dismissed -> {}
                    SnackbarResult.ActionPerformed -> {
                        viewModel.deleteProfile(event.fromAllLocations)
                    }
                }
                viewModel.eventHandled(event)
            }

            is ProfileDetailsUiEvent.NetworkCallFailed -> {
                // The toast uses the profile-loading failure text for any NetworkCallFailed event.
                Toast.makeText(context, R.string.load_profiles_failed, Toast.LENGTH_LONG).show()
                viewModel.eventHandled(event)
            }
        }
    }
    // Shown only after onBack found pending changes. Staying just closes the dialog. Leaving
    // closes it and exits with a null flag, the same as a back press with no changes.
    if (showConfirmLeaveDialog) {
        ConfirmLeaveDialog(
            onStay = { showConfirmLeaveDialog = false },
            onLeave = {
                showConfirmLeaveDialog = false
                onBackPressed(null)
            },
        )
    }
}

/**
 * Stateless layout, also used by the previews. It owns one piece of local state: whether the
 * delete dialog is open. The toolbar arrow reports changesPending, and the new-profile completion
 * button reports false.
 */
@Suppress("LongParameterList")
@Composable
private fun ProfileDetailsScreen(
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    state: ProfileDetailsUiState,
    onNameChanged: (String) -> Unit,
    onEnterEditMode: () -> Unit,
    onSelectPhoto: () -> Unit,
    onClipRemoved: (url: HttpUrl) -> Unit,
    onPhotoRemoved: (url: HttpUrl) -> Unit,
    onSaveProfile: (name: String) -> Unit,
    onBackPressed: (fromAllLocations: Boolean) -> Unit,
    onDeleteProfile: () -> Unit,
    onDeleteFromLocationClicked: () -> Unit,
    onUploadPhotoClick: () -> Unit,
) {
    // Set to true by the content's delete button and cleared only by the dialog's onDismiss. It is
    // held in remember, not rememberSaveable.
    var deletingProfile by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            ProfileDetailsToolbar(
                mode = state.mode,
                enabled = !state.isLoading,
                onBackPressed = {
                    onBackPressed(state.changesPending)
                },
                onEditMode = onEnterEditMode,
            )
        },
        content = { padding ->
            ProfileDetailsContent(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                state = state,
                name = state.name,
                onNameChanged = onNameChanged,
                onSelectPhoto = onSelectPhoto,
                onClipRemoved = onClipRemoved,
                onPhotoRemoved = onPhotoRemoved,
                onUploadPhotoClick = onUploadPhotoClick,
                onSaveProfile = onSaveProfile,
                onDeleteProfile = { deletingProfile = true },
                onNavigateBack = { onBackPressed(false) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) { snackbarData -> Snackbar(snackbarData) } },
    )
    // The dialog gets both delete callbacks. In the stateful wrapper these map to
    // deleteProfile(true) and deleteProfile(false), so the user's choice picks the flag passed to
    // the view model.
    if (deletingProfile) {
        DeleteProfileDialog(
            onDeleteFromLocationClicked = onDeleteFromLocationClicked,
            location = state.location,
            onDeleteProfile = onDeleteProfile,
            onDismiss = {
                deletingProfile = false
            },
            isProfileInSingleLocation = state.isSingleLocationProfile,
        )
    }
}

/**
 * Scrollable body of the screen. The mode drives which sections, click handlers and buttons exist.
 * Name edits are kept in a local buffer and reported upward, and the buffer's value is what gets
 * saved.
 */
@Suppress("LongParameterList")
@Composable
private fun ProfileDetailsContent(
    modifier: Modifier,
    state: ProfileDetailsUiState,
    name: String,
    onNameChanged: (name: String) -> Unit,
    onSelectPhoto: () -> Unit,
    onClipRemoved: (url: HttpUrl) -> Unit,
    onPhotoRemoved: (url: HttpUrl) -> Unit,
    onUploadPhotoClick: () -> Unit,
    onSaveProfile: (name: String) -> Unit,
    onDeleteProfile: () -> Unit,
    onNavigateBack: () -> Unit,
    analytics: OutdoorMonitoringAnalytics = koinInject(),
) {
    // True for Edit and Create, the two modes that are not View. It is recomputed only when the
    // mode changes.
    val editing = remember(state.mode) { state.mode !is ProfileDetailsMode.View }
    // Keyed on editing, not on name. Switching between View and an editing mode re-seeds the
    // buffer from the current name. While editing, later changes to state.name do not overwrite
    // what the user is typing.
    val newProfileNameText = remember(editing) { mutableStateOf(name) }

    val resourceOverrides = LocalProfileResourceOverrides.current

    // Reports name edits upward while in an editable mode.
    LaunchedEffect(newProfileNameText.value) {
        // Outside editing modes the effect still runs on first composition, but it reports
        // nothing.
        if (editing) {
            onNameChanged(newProfileNameText.value)
        }
    }

    Box(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no profile image URL this stays null and ProfileItem gets no data. Otherwise
            // the request skips the disk cache and crops to a circle. It loads through the
            // feature's qualified ImageLoader from Koin.
            val profileImage = state.profileImage?.let { imageUrl ->
                ImageRequestResource(
                    value = ImageRequest
                        .Builder(LocalContext.current)
                        .data(imageUrl)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .transformations(CircleCropTransformation())
                        .build(),
                    loader = koinInject<ImageLoader>(
                        qualifier = OUTDOOR_MONITORING_IMAGE_LOADER,
                    ),
                )
            }

            // Tapping the avatar to pick a photo works in Edit and Create. The pencil overlay
            // appears only in Edit, so in Create the avatar is clickable but has no overlay.
            ProfileItem(
                modifier = Modifier.padding(top = SsTheme.spacing.s, bottom = SsTheme.spacing.l),
                onClick = if (state.mode !is ProfileDetailsMode.View) ({ onSelectPhoto() }) else null,
                overlay = when (state.mode) {
                    ProfileDetailsMode.Edit -> painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_pencil_edit)
                    else -> null
                },
                data = profileImage,
                label = name,
            )

            // The field is capped at 32 characters. A non-null nameError resource id becomes the
            // helper text and also puts the field into its error state.
            ProfileDetailsName(
                modifier = Modifier.padding(
                    start = SsTheme.spacing.m,
                    top = SsTheme.spacing.xs,
                    end = SsTheme.spacing.m,
                ),
                updatedName = newProfileNameText.value,
                maxLength = 32,
                inEditMode = editing,
                enabled = !state.isLoading,
                errorLabel = state.nameError?.let { stringResource(id = it) },
                onNameChanged = { newName ->
                    newProfileNameText.value = newName
                },
            )

            // Adding saved clips is never offered. In editing modes every clip is tagged and
            // tapping one removes it. In View no clip is tagged and tapping does nothing, because
            // the click handler is null.
            ProfileClips(
                label = stringResource(id = R.string.profile_details_saved_clips),
                addAllowed = false,
                clips = state.savedClips,
                taggedClips = if (state.mode !is ProfileDetailsMode.View) state.savedClips.toSet() else emptySet(),
                emptyText = stringResource(id = R.string.profile_details_no_saved_clips),
                buttonState = ClipImageState.Destructive,
                onAddClicked = {},
                onClipClicked = if (state.mode !is ProfileDetailsMode.View) ({ url: HttpUrl -> onClipRemoved(url) }) else null,
                onLoadError = { analytics.profileClipLoadError() },
            )
            // The uploaded-photos section is hidden in Create. Its label formats the current count
            // and the limit, for example 3 uploaded out of 5. Adding is offered only in View, and
            // only while canUploadMorePhotos is true.
            if (state.mode != ProfileDetailsMode.Create) {
                ProfileClips(
                    label = stringResource(
                        id = R.string.profile_details_uploaded_photos,
                        state.uploadedPhotos.size,
                        state.photoUploadLimit,
                    ),
                    addAllowed = state.mode != ProfileDetailsMode.Edit && state.canUploadMorePhotos,
                    clips = state.uploadedPhotos,
                    taggedClips = if (state.mode !is ProfileDetailsMode.View) state.uploadedPhotos.toSet() else emptySet(),
                    emptyText = stringResource(id = R.string.profile_details_no_uploaded_photos),
                    buttonState = ClipImageState.Destructive,
                    onAddClicked = onUploadPhotoClick,
                    onClipClicked = if (state.mode !is ProfileDetailsMode.View) ({ url: HttpUrl -> onPhotoRemoved(url) }) else null,
                    onLoadError = { analytics.profileClipLoadError() },
                )
            }

            // The delete button appears only in Edit. It only opens the dialog, through
            // onDeleteProfile. Its label depends on whether the profile belongs to a single
            // location.
            if (state.mode == ProfileDetailsMode.Edit) {
                Button(
                    text = if (state.isSingleLocationProfile) {
                        stringResource(id = R.string.delete_profile_from_all_location)
                    } else {
                        stringResource(id = R.string.delete_profile_button)
                    },
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Destructive,
                    modifier = Modifier.padding(top = SsTheme.spacing.s),
                    onClick = onDeleteProfile,
                )
            }

            // The education callout appears only while creating a profile for a new user. Its body
            // changes depending on whether any saved clips exist.
            if (state.mode == ProfileDetailsMode.Create &&
                state.isNewUser
            ) {
                NewProfilePracticeCallOutCard(hasClips = state.savedClips.isNotEmpty())
            }

            // The save button passes the local buffer, not state.name. It is enabled only when not
            // loading and when the view model reports pending changes.
            if (state.mode !is ProfileDetailsMode.View) {
                Spacer(modifier = Modifier.weight(1f))
                ButtonGroup {
                    Button(
                        text = stringResource(id = R.string.profile_details_save_button),
                        enabled = !state.isLoading && state.changesPending,
                        onClick = { onSaveProfile(newProfileNameText.value) },
                    )
                }
            } else if ((state.mode as ProfileDetailsMode.View).newProfile) {
                // In View, a completion button appears only for a newly created profile. It
                // navigates back through onNavigateBack, which reports false.
                Spacer(modifier = Modifier.weight(1f))
                ButtonGroup {
                    Button(
                        text = if (state.isOnboarding) {
                            // Both labels are resource ids read from
                            // LocalProfileResourceOverrides, so the enclosing composition decides
                            // the actual text.
                            stringResource(id = resourceOverrides.onboardingProfileCreatedIndicator)
                        } else {
                            stringResource(id = resourceOverrides.profileCreatedIndicator)
                        },
                        onClick = onNavigateBack,
                    )
                }
            }
        }

        // Drawn inside the Box after the Column, so the loading dialog sits above the content
        // while a request runs.
        if (state.isLoading) {
            LoadingDialog()
        }
    }
}

/**
 * The title is empty in View and set per mode otherwise. The back arrow is hidden for a newly
 * created profile in View, so the completion button is the way out. The Edit action appears only
 * in View. enabled turns off both the arrow and Edit while loading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProfileDetailsToolbar(
    modifier: Modifier = Modifier,
    mode: ProfileDetailsMode,
    enabled: Boolean,

    onBackPressed: () -> Unit,
    onEditMode: () -> Unit,
) {
    TopAppBar(
        title = {
            when (mode) {
                is ProfileDetailsMode.View -> Unit
                ProfileDetailsMode.Edit -> ToolbarText(text = stringResource(R.string.profile_details_edit_title))
                ProfileDetailsMode.Create -> ToolbarText(text = stringResource(R.string.profile_details_create_title))
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (
                mode is ProfileDetailsMode.View &&
                mode.newProfile
            ) {
                // Display nothing
            } else {
                IconButton(enabled = enabled, onClick = onBackPressed) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            }
        },
        actions = {
            if (mode is ProfileDetailsMode.View) {
                Button(
                    text = stringResource(R.string.profile_details_toolbar_edit),
                    hierarchy = Button.Hierarchy.Tertiary,
                    enabled = enabled,
                    onClick = onEditMode,
                )
            } else {
                // Display nothing
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/**
 * Renders nothing outside edit mode. Input longer than 32 characters is dropped whole rather than
 * cut short. For example, pasting 33 characters into an empty field leaves it unchanged.
 */
@Suppress("LongParameterList")
@Composable
private fun ProfileDetailsName(
    modifier: Modifier = Modifier,
    updatedName: String,
    maxLength: Int,
    inEditMode: Boolean,
    enabled: Boolean,
    errorLabel: String?,
    onNameChanged: (String) -> Unit,
) {
    if (inEditMode) {
        val inputResourceTitle = stringResource(id = R.string.profile_details_edit_name)
        val inputResourceHint = stringResource(id = R.string.profile_details_edit_name_hint)

        TextInput(
            modifier = modifier.fillMaxWidth(),
            text = updatedName,
            placeHolder = inputResourceHint,
            label = inputResourceTitle,
            helperText = errorLabel,
            singleLine = true,
            maxCharacterCount = maxLength,
            isError = errorLabel != null,
            enabled = enabled,
            onValueChange = {
                if (it.length <= 32) {
                    onNameChanged(it)
                }
            },
        )
    }
}

/**
 * Preview of an existing profile in View mode with no image, clips or photos.
 */
@SuppressLint("UnrememberedMutableState")
@Preview(showBackground = true, backgroundColor = 0xFF191B1D)
@Composable
private fun PreviewProfileDetailsScreen() {
    SsTheme {
        ProfileDetailsScreen(
            snackbarHostState = SnackbarHostState(),
            state =
                ProfileDetailsUiState(
                    name = "Profile Name",
                    profileId = "105b0c58-6c6f-4533-8cd3-32a4705b3cc2",
                    profileImage = null,
                    savedClips = emptyList(),
                    uploadedPhotos = emptyList(),
                    mode = ProfileDetailsMode.View(newProfile = false),
                ),
            onNameChanged = {},
            onEnterEditMode = {},
            onSelectPhoto = { },
            onClipRemoved = { _ -> },
            onPhotoRemoved = { _ -> },
            onSaveProfile = { _ -> },
            onDeleteProfile = {},
            onDeleteFromLocationClicked = { },
            onBackPressed = { },
            onUploadPhotoClick = { },
        )
    }
}

/**
 * hasClips picks between two body texts. The title is the same in both cases.
 */
@Composable
private fun NewProfilePracticeCallOutCard(hasClips: Boolean) {
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = stringResource(R.string.outdoor_monitoring_create_new_profile_education_title),
        body = when {
            hasClips -> stringResource(R.string.outdoor_monitoring_create_new_profile_education_body_with_clip)
            else -> stringResource(R.string.outdoor_monitoring_create_new_profile_education_body)
        },
    )
}

/**
 * Same preview data in Edit mode, showing the name field, tagged sections and the delete button.
 */
@SuppressLint("UnrememberedMutableState")
@Preview(showBackground = true, backgroundColor = 0xFF191B1D)
@Composable
private fun PreviewProfileDetailsScreenInEditMode() {
    SsTheme {
        ProfileDetailsScreen(
            snackbarHostState = SnackbarHostState(),
            state =
                ProfileDetailsUiState(
                    name = "Profile Name",
                    profileId = "105b0c58-6c6f-4533-8cd3-32a4705b3cc2",
                    profileImage = null,
                    savedClips = emptyList(),
                    uploadedPhotos = emptyList(),
                    mode = ProfileDetailsMode.Edit,
                ),
            onNameChanged = {},
            onEnterEditMode = {},
            onSelectPhoto = { },
            onClipRemoved = { _ -> },
            onPhotoRemoved = { _ -> },
            onSaveProfile = { _ -> },
            onDeleteProfile = {},
            onDeleteFromLocationClicked = { },
            onBackPressed = { },
            onUploadPhotoClick = {},
        )
    }
}
