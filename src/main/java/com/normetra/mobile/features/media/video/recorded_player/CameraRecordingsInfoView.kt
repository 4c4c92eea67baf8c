/*
 * Hosts a Compose screen inside a classic Android view and shows details for the selected recorded
 * event: an information bar or a removed-video banner, the tab setup, an onboarding tooltip, a
 * busy spinner, snackbars and a modal bottom sheet. The host view keeps one state flow that starts
 * as NotInitialized. Callers must call initialize before videoRemovedBanner or
 * showOnboardingTooltip, because those fail a check on any other state. Once initialized,
 * CameraRecordingsInfo collects the detection view model's state and renders nothing until an
 * event is selected. It sends taps to the view model or to the caller's callbacks. It also turns
 * the view model's queued UI events into snackbars or a feedback sheet, then acknowledges each
 * one.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.AbstractComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin

import kotlin.time.Duration.Companion.seconds
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.data.models.extensions.pcsTimestamp
import com.normetra.mobile.features.dashboard.timeline.getUiUrgency
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FFSource
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFaceFeedbackPanel
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.ui_library.dsm.MessageBubble
import java.time.Instant
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * View whose whole Compose content is driven by uiStateFlow. Until initialize runs, the content is
 * empty, so the view can be inflated early and filled in later.
 */
class CameraRecordingsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /** Current UI state rendered by [Content]. */
    private val uiStateFlow = MutableStateFlow<CameraRecordingsInfoUiState>(CameraRecordingsInfoUiState.NotInitialized)

    /**
     * Content reads the state with collectAsStateWithLifecycle, so collection pauses while the
     * host lifecycle is below STARTED. It looks up an existing Koin scope by its fixed id and
     * provides it through LocalKoinScope, so composables below resolve their dependencies from
     * that scope.
     */
    @Composable
    override fun Content() {
        SsTheme(AppThemeConfig.DARK) {
            val currentKoinScope = getKoin().getScope("network-scope-id")
            CompositionLocalProvider(
                LocalKoinScope provides ComposeContextWrapper(currentKoinScope)
            ) {
                // Each new value emitted by uiStateFlow recomposes this branch. Switching to
                // Initialized is what first makes the screen appear.
                when (val uiState = uiStateFlow.collectAsStateWithLifecycle().value) {
                    /** Not initialized yet — show nothing */
                    CameraRecordingsInfoUiState.NotInitialized -> { }

                    is CameraRecordingsInfoUiState.Initialized -> {
                        // Every field of the Initialized state is forwarded unchanged. The only
                        // extra behaviour added here is the auto-dismiss effect below.
                        CameraRecordingsInfo(
                            detectionViewModel = uiState.detectionViewModel,
                            videoRemovedBanner = uiState.videoRemovedBanner,
                            showOnboardingTooltip = uiState.showOnboardingTooltip,
                            fragmentManager = uiState.fragmentManager,
                            getArgs = uiState.getArgs,
                            onClipClick = uiState.onClipClick,
                            onCreateNewProfile = uiState.onCreateNewProfile,
                            onViewProfile = uiState.onViewProfile,
                            onKebabMenuClicked = uiState.onKebabMenuClicked,
                            isRecordingManagerFeatureAvailable = uiState.isRecordingManagerFeatureAvailable,
                            startAtAgentResponse = uiState.startAtAgentResponse,
                        )

                        /** Auto-dismiss the onboarding tooltip after 5 seconds. */
                        LaunchedEffect(uiState.showOnboardingTooltip) {
                            // The effect is keyed on the flag, so any change cancels a pending
                            // delay. Hiding the tooltip early stops the timer, and showing it
                            // again starts a fresh five-second wait.
                            if (uiState.showOnboardingTooltip) {
                                delay(5.seconds)
                                // The flag is cleared through the state flow rather than locally,
                                // so the tooltip disappears on the next recomposition. The check
                                // inside that call holds because this branch only runs when the
                                // state is Initialized.
                                showOnboardingTooltip(false)
                            }
                        }
                    }
                }
            }
        }
    }

    // region State updates

    /** Sets up the view with its dependencies and refreshes the detection profiles. */
    fun initialize(
        detectionViewModel: RecordedEventAiDetectionListViewModel,
        fragmentManager: FragmentManager,
        getArgs: () -> Bundle,
        onClipClick: (Event, PcsTrackedObject) -> Unit,
        onCreateNewProfile: (Event, PcsTrackedObject) -> Unit,
        onViewProfile: (Profile) -> Unit,
        onKebabMenuClicked: () -> Unit,
        isRecordingManagerFeatureAvailable: Boolean = false,
        startAtAgentResponse: Boolean,
    ) {
        // Replaces whatever state was held, including banner text or a tooltip flag set earlier.
        // The new value takes the banner and tooltip from Initialized's own defaults, because they
        // are not passed here.
        uiStateFlow.value = CameraRecordingsInfoUiState.Initialized(
            detectionViewModel = detectionViewModel,
            fragmentManager = fragmentManager,
            getArgs = getArgs,
            onClipClick = onClipClick,
            onCreateNewProfile = onCreateNewProfile,
            onViewProfile = onViewProfile,
            onKebabMenuClicked = onKebabMenuClicked,
            isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable,
            startAtAgentResponse = startAtAgentResponse,
        )
        // Asks the view model to reload profiles. These are the profiles the add-face sheet later
        // lists from state.profiles.
        detectionViewModel.refreshProfiles()
    }

    /** Sets the text of the video removed banner; requires the view to be initialized. */
    fun videoRemovedBanner(text: String?) {
        // update re-runs the lambda if another writer changes the value at the same moment. check
        // throws IllegalStateException when called before initialize, so initialize must come
        // first.
        uiStateFlow.update { state ->
            check(state is CameraRecordingsInfoUiState.Initialized)
            // copy changes only the banner text and keeps every other field, such as callbacks and
            // the tooltip flag. A null text brings back the information bar in place of the
            // banner.
            state.copy(videoRemovedBanner = text)
        }
    }

    /** Shows the onboarding tooltip. */
    fun showOnboardingTooltip() {
        showOnboardingTooltip(true)
    }

    /** Updates the onboarding tooltip visibility; requires the view to be initialized. */
    internal fun showOnboardingTooltip(show: Boolean) {
        // Same contract as videoRemovedBanner: it throws if the view is not yet initialized.
        // Setting the flag to the value it already has does not restart the auto-dismiss effect,
        // because the key does not change.
        uiStateFlow.update { state ->
            check(state is CameraRecordingsInfoUiState.Initialized)
            state.copy(showOnboardingTooltip = show)
        }
    }

    // endregion
}

/**
 * Fixed size of the spinner drawn over the content while the detection state reports busy.
 */
private val APP_LOADER_SIZE = 64.dp

/**
 * Screen body: it wires the content, the snackbar host and the bottom sheet to one detection view
 * model. Sheet state, the sheet type and the tracked object waiting for a face are remembered here
 * and shared by the tap handlers and the effects below.
 */
@Composable
fun CameraRecordingsInfo(
    detectionViewModel: RecordedEventAiDetectionListViewModel,
    modifier: Modifier = Modifier,
    videoRemovedBanner: String?,
    showOnboardingTooltip: Boolean,
    fragmentManager: FragmentManager,
    getArgs: () -> Bundle,
    onClipClick: (Event, PcsTrackedObject) -> Unit,
    onCreateNewProfile: (Event, PcsTrackedObject) -> Unit,
    onViewProfile: (Profile) -> Unit,
    onKebabMenuClicked: () -> Unit,
    isRecordingManagerFeatureAvailable: Boolean,
    startAtAgentResponse: Boolean,
) {
    val state by detectionViewModel.uiState.collectAsStateWithLifecycle()
    // Returns before any remember call or effect when no event is selected. Nothing below is
    // composed until the view model reports a selected event.
    val event = state.selectedEvent ?: return
    val snackBarHostState = remember { SnackbarHostState() }
    // Says which panel the sheet shows. Its visibility is held separately in
    // isModalBottomSheetVisible, so the type can reset to None only after the hide animation ends.
    val modalBottomSheetType = remember { mutableStateOf<RecordingModalType>(RecordingModalType.None) }
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val isModalBottomSheetVisible = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Holds the tracked object whose face the user is adding. The AddFace panel reads it and gives
    // up if it is null.
    val showAddFaceToProfileBottomPanelForTrackedObject: MutableState<PcsTrackedObject?> = remember { mutableStateOf(null) }

    // Strings are resolved during composition because stringResource cannot be called inside the
    // LaunchedEffect coroutines that show the snackbars.
    val strAddProfileHint = stringResource(id = R.string.recorded_clip_add_profile_hint)
    val strGenericErrorMessage = stringResource(id = R.string.generic_error_message)
    val strRemoveFaceToProfileSuccessToast =
        stringResource(id = R.string.recorded_clip_remove_face_success)
    val strAddFaceToProfileSuccessToast = stringResource(id = R.string.recorded_clip_add_face_success)
    val strViewProfileAction = stringResource(id = R.string.recorded_clip_view_profile)

    Scaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState
            ) {
                // The close button appears only while the add-profile hint is active. Closing it
                // tells the view model to drop the hint.
                SsSnackbar(
                    data = it,
                    showClose = state.showAddProfileHint,
                    onClose = { detectionViewModel.dismissAddProfileHint() }
                )
            }
        }
    ) {
        // Padding from the Scaffold is applied through the content modifier, so the content does
        // not sit under the snackbar area.
        CameraRecordingsInfoContent(
            state = state,
            modifier = modifier.padding(it),
            removedVideoBannerMessage = videoRemovedBanner,
            showAddProfileOnboardingTooltip = showOnboardingTooltip,
            manager = fragmentManager,
            getArgs = getArgs,
            onClipClick = { clickedEvent, trackedObject ->
                detectionViewModel.logDetectionTapped(state, trackedObject)
                onClipClick(clickedEvent, trackedObject)
            },
            onRemoveProfileClick = { profile, faceId ->
                detectionViewModel.removeFaceFromProfile(
                    profile = profile,
                    eventId = event.eventId.toString(),
                    faceId = faceId
                )
            },
            onAddProfileClick = { _, trackedObject ->
                detectionViewModel.dismissAddProfileHint()
                showAddFaceToProfileBottomPanelForTrackedObject.value = trackedObject
                showBottomSheet(
                    modalType = modalBottomSheetType,
                    showBottomSheet = isModalBottomSheetVisible,
                    recordingModalType = RecordingModalType.AddFace
                )
            },
            onKebabMenuClicked = onKebabMenuClicked,
            isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable,
            imagePath = { objectId ->
                objectId?.let {
                    // A null object id skips the lookup. A lookup that returns no URL also yields
                    // null, so the callee receives no image in both cases.
                    detectionViewModel.imageUrl(objectId)?.toAndroidUri()
                }
            },
            isViewingDetectionTab = detectionViewModel::isViewingDetectionTab,
            onDisableAutoScroll = { detectionViewModel.onDisableAutoScroll() },
            tabSelected = { tab ->
                detectionViewModel.logTabTapped(tab)
            },
            startAtAgentResponse = startAtAgentResponse
        )
    }

    // The sheet is composed only while the visibility flag is true. dismissBottomPanel clears the
    // flag after the hide animation, which takes the sheet out of composition.
    if (isModalBottomSheetVisible.value) {
        // Signals the open panel that the sheet is being dismissed
        val dismissChannel = remember { Channel<Unit>(1) }
        // On a swipe or outside tap, the channel is signalled first so the open panel can react.
        // trySend does not suspend, and when the single buffer slot is already full the extra
        // signal is dropped. The sheet is then hidden.
        ModalBottomSheet(
            onDismissRequest = {
                dismissChannel.trySend(Unit)
                dismissBottomPanel(
                    coroutineScope,
                    sheetState,
                    modalBottomSheetType,
                    isModalBottomSheetVisible
                )
            },
            sheetState = sheetState,
            containerColor = SsTheme.colors.bgPageVar
        ) {
            when (modalBottomSheetType.value) {
                RecordingModalType.AddFace -> {
                    // If no tracked object was stored, the sheet content stays empty instead of
                    // opening the panel without a face to add.
                    val trackedObject = showAddFaceToProfileBottomPanelForTrackedObject.value
                        ?: return@ModalBottomSheet

                    // Every exit path hides the sheet first. Creating a profile then passes the
                    // event and tracked object to the caller. Choosing an existing profile asks
                    // the view model to attach the tracked object's id as a face.
                    AddFaceToProfileBottomPanel(
                        profiles = state.profiles,
                        provideProfileImage = { it.mainPhoto?.let { photoId -> detectionViewModel.imageUrl(photoId) } },
                        dismissBottomPanel = {
                            dismissBottomPanel(
                                coroutineScope,
                                sheetState,
                                modalBottomSheetType,
                                isModalBottomSheetVisible
                            )
                        },
                        onCreateNewProfile = {
                            dismissBottomPanel(
                                coroutineScope,
                                sheetState,
                                modalBottomSheetType,
                                isModalBottomSheetVisible
                            )
                            onCreateNewProfile(
                                event,
                                trackedObject
                            )
                        },
                        onProfileClicked = { tappedProfile ->
                            dismissBottomPanel(
                                coroutineScope,
                                sheetState,
                                modalBottomSheetType,
                                isModalBottomSheetVisible
                            )
                            detectionViewModel.addFaceToProfile(
                                profile = tappedProfile,
                                eventId = event.eventId.toString(),
                                faceId = trackedObject.id
                            )
                        }
                    )
                }
                // The feedback panel receives the dismiss channel, so it learns when the parent
                // sheet is being closed by the user rather than by the panel itself.
                RecordingModalType.FamiliarFaceFeedback -> FamiliarFaceFeedbackPanel(
                    eventId = event.eventId,
                    source = FFSource.RECORDED_PLAYER,
                    parentDismissed = dismissChannel,
                    onDismiss = {
                        dismissBottomPanel(
                            coroutineScope,
                            sheetState,
                            modalBottomSheetType,
                            isModalBottomSheetVisible
                        )
                    }
                )
                RecordingModalType.None -> {}
            }
        }
    }

    // The sheet's current value is a key, so the hint is asked for again after the sheet settles.
    // Hiding the sheet therefore brings the hint snackbar back. The Indefinite snackbar suspends
    // until it is dismissed, and a change of key cancels the effect, which also dismisses it.
    LaunchedEffect(state.showAddProfileHint, sheetState.currentValue) {
        if (state.showAddProfileHint && !sheetState.isVisible) {
            snackBarHostState.showSnackbar(
                message = strAddProfileHint,
                duration = SnackbarDuration.Indefinite
            )
        }
    }

    // Handles only the head of the event list in each run and acknowledges it after its snackbar
    // ends. If the list changes while a snackbar is showing, the run is cancelled before the
    // acknowledgement, so the same head event is handled again on the next run.
    LaunchedEffect(state.uiEvents) {
        val latestUiEvent = state.uiEvents.firstOrNull() ?: return@LaunchedEffect

        when (latestUiEvent) {
            is RecordedEventAiDetectionListUiEvent.GenericError -> {
                snackBarHostState.showSnackbar(message = strGenericErrorMessage)
            }
            is RecordedEventAiDetectionListUiEvent.ProfileFaceRemoved -> {
                snackBarHostState.showSnackbar(message = strRemoveFaceToProfileSuccessToast)
            }
            is RecordedEventAiDetectionListUiEvent.ProfileFaceAdded -> {
                snackBarHostState.showSnackbar(message = strAddFaceToProfileSuccessToast)
            }
            is RecordedEventAiDetectionListUiEvent.ProfileCreated -> {
                // This is the same success text as for an added face, with a view-profile action
                // attached. Only a tap on that action opens the new profile. A timeout or swipe
                // does nothing.
                val result = snackBarHostState.showSnackbar(
                    message = strAddFaceToProfileSuccessToast,
                    actionLabel = strViewProfileAction
                )
                when (result) {
                    SnackbarResult.ActionPerformed -> onViewProfile(latestUiEvent.profile)
                    SnackbarResult.Dismissed -> {}
                }
            }
            // Opening the sheet does not suspend, so this event is acknowledged at once, unlike
            // the snackbar cases that wait for the snackbar to close.
            RecordedEventAiDetectionListUiEvent.ShowFamiliarFaceFeedback -> showBottomSheet(
                modalType = modalBottomSheetType,
                showBottomSheet = isModalBottomSheetVisible,
                recordingModalType = RecordingModalType.FamiliarFaceFeedback
            )
        }

        // Lets the view model drop the handled event. The list that results changes the effect key
        // and starts the next run.
        detectionViewModel.onUiEventHandled(latestUiEvent)
    }
}

/**
 * Lays out the selected event's header, the tab setup and overlays in a Box. The tooltip and the
 * spinner sit on top of the column.
 */
@Composable
private fun CameraRecordingsInfoContent(
    state: RecordedEventAiDetectionListUiState,
    modifier: Modifier = Modifier,
    removedVideoBannerMessage: String?,
    showAddProfileOnboardingTooltip: Boolean,
    manager: FragmentManager,
    getArgs: () -> Bundle,
    onClipClick: (Event, PcsTrackedObject) -> Unit,
    onRemoveProfileClick: (Profile, String) -> Unit,
    onAddProfileClick: (Event, PcsTrackedObject) -> Unit,
    onKebabMenuClicked: () -> Unit,
    isRecordingManagerFeatureAvailable: Boolean,
    imagePath: (String?) -> Uri?,
    isViewingDetectionTab: (Boolean) -> Unit,
    onDisableAutoScroll: () -> Unit,
    tabSelected: (TabTypes) -> Unit,
    startAtAgentResponse: Boolean
) {
    // Also bails out without an event. The non-null selectedEvent is then used directly when
    // checking its metadata.
    val event = state.selectedEvent ?: return
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A banner message takes the place of the information bar. A null message shows the
            // normal bar.
            if (removedVideoBannerMessage == null) {
                InformationBar(
                    event = event,
                    hasMetaData = (state.selectedEvent.pcsMetadata != null),
                    onKebabMenuClicked = onKebabMenuClicked,
                    isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable
                )
            } else {
                VideoRemovedBanner(removedVideoBannerMessage)
            }

            CameraRecordedTabSetup(
                event = event,
                detectionUiState = state,
                fragmentManager = manager,
                onClipClick = onClipClick,
                onRemoveProfileFace = onRemoveProfileClick,
                onAddProfileClick = onAddProfileClick,
                getArgs = getArgs,
                imagePath = imagePath,
                logTabSelected = tabSelected,
                isViewingDetectionTab = isViewingDetectionTab,
                onDisableAutoScroll = onDisableAutoScroll,
                startAtAgentResponse = startAtAgentResponse
            )
        }

        // The tooltip is pinned to the top-end corner, below a spacing gap, so it overlaps the top
        // of the column.
        if (showAddProfileOnboardingTooltip) {
            OnboardingTooltip(modifier = Modifier.align(Alignment.TopEnd).padding(top = SsTheme.spacing.l))
        }

        // The spinner is drawn last and centred by the Box alignment, so it appears over the
        // content without replacing it.
        if (state.isBusy) {
            AppLoadingSpinner(modifier = Modifier.size(APP_LOADER_SIZE))
        }
    }
}

/**
 * Chooses between two forms of the information bar. When metadata exists, it uses the metadata
 * timestamp, the face count and the urgency. Otherwise it reads event.timestamp as seconds since
 * the epoch and reports zero faces.
 */
@Composable
private fun InformationBar(
    event: Event,
    hasMetaData: Boolean,
    onKebabMenuClicked: () -> Unit,
    isRecordingManagerFeatureAvailable: Boolean
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (hasMetaData) {
            // The face count falls back to 0 when the metadata has no face list.
            CameraRecordedClipViewerInformationBar(
                playerIconResId = event.playerIconResId,
                shortDescription = event.shortDescription,
                eventStartTime = event.pcsTimestamp,
                pcsMetadata = event.pcsMetadata,
                numberOfFacesDetected = event.pcsMetadata?.faces?.size ?: 0,
                onKebabMenuClicked = onKebabMenuClicked,
                isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable,
                urgency = event.getUiUrgency()
            )
        } else {
            // No urgency is passed on this path, so the callee's default applies.
            CameraRecordedClipViewerInformationBar(
                playerIconResId = event.playerIconResId,
                shortDescription = event.shortDescription,
                eventStartTime = Instant.ofEpochSecond(event.timestamp),
                pcsMetadata = null,
                numberOfFacesDetected = 0,
                onKebabMenuClicked = onKebabMenuClicked,
                isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable
            )
        }
    }
}

@Composable
private fun VideoRemovedBanner(message: String) {
    Banner(description = message, type = BannerType.Alert)
}

@Composable
private fun OnboardingTooltip(modifier: Modifier = Modifier) {
    // The bubble is fixed at 120 dp wide, whatever width the caller's modifier allows.
    val customModifier = modifier.width(width = 120.dp)
    // The factory runs when the AndroidView enters composition, so the text, tail setup and show
    // call happen once per appearance rather than on every recomposition.
    AndroidView(
        factory = { context ->
            MessageBubble(context).apply {
                setText(R.string.share_video_tooltip)
                setTailPosition(MessageBubble.TailPosition.TOP)
                setTailMarginAlignment(
                    210,
                    MessageBubble.TailMarginAlignment.RIGHT
                )
                show(5000)
                bringToFront()
            }
        },
        modifier = customModifier
    )
}

/**
 * Sets the panel type, then makes the sheet visible, so the sheet's content sees the chosen type.
 */
private fun showBottomSheet(
    modalType: MutableState<RecordingModalType>,
    showBottomSheet: MutableState<Boolean>,
    recordingModalType: RecordingModalType,
) {
    modalType.value = recordingModalType
    showBottomSheet.value = true
}

/**
 * Animates the sheet closed and then resets the type to None. The visibility flag is cleared in
 * the completion handler, which also runs on cancellation. It is cleared only if the sheet is no
 * longer visible, so an interrupted hide leaves the sheet composed.
 */
private fun dismissBottomPanel(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    modalType: MutableState<RecordingModalType>,
    showBottomSheet: MutableState<Boolean>
) {
    coroutineScope.launch {
        sheetState.hide()
        modalType.value = RecordingModalType.None
    }.invokeOnCompletion {
        // Checks the sheet's own visibility rather than assuming success, because the hide can be
        // cancelled part-way, for example when the scope is cancelled.
        if (!sheetState.isVisible) {
            showBottomSheet.value = false
        }
    }
}
