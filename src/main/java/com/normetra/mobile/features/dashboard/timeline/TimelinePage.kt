/*
 * Renders the timeline screen: a filter bar, then either a load-error view or the event list, a
 * progress strip while more events load, and a modal bottom sheet whose content depends on the
 * active modal type. Screen data comes from the view model's uiState, and user actions go back as
 * view-model calls such as filterDate, filterCategories, filterCamera, loadMore and
 * refreshTimeline. One-off local UI events in the state are handled in a LaunchedEffect, and most
 * are passed back through handelLocalEvent once acted on. The sheet is driven by two remembered
 * states, a modal type and a visibility flag; showBottomSheet sets both, and hideBottomSheet
 * clears them only after the hide leaves the sheet invisible.
 */
package com.normetra.mobile.features.dashboard.timeline

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view.OutdoorMonitoringEnrollmentPromptPanel
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FFSource
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFaceFeedbackPanel
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.services.socketlink.Event
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * The caller supplies navigation and clip callbacks; onClipClick also receives whether any filter
 * is active when the clip is tapped.
 */
@Composable
fun TimelinePage(
    viewModel: TimelineViewModel = koinViewModel(),
    onClipClick: (Event, Clip, Boolean) -> Unit,
    onClipUnavailableClick: () -> Unit,
    scrollToFlow: Flow<Event>? = null,
    onTryRecordingsClicked: (String) -> Unit,
    onNavigateTo: (NavKey) -> Unit
) {
    // Collection is tied to the lifecycle, so updates stop while the screen is below the started
    // state and resume from the latest value.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // None means the sheet has no content; showBottomSheet and hideBottomSheet are the only
    // writers in this file.
    val modalSheetType = remember { mutableStateOf<TimelineModalType>(TimelineModalType.None) }
    // Kept apart from the sheet state because BottomPanel is composed only while this flag is
    // true, so the sheet leaves composition only after its hide has finished.
    val bottomSheetVisible = remember { mutableStateOf(false) }
    // With partial expansion skipped and PartiallyExpanded refused here, the sheet can only settle
    // fully expanded or hidden.
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = {
        return@rememberModalBottomSheetState it != SheetValue.PartiallyExpanded
    })

    // Used as the effect key, so the effect restarts whenever the event list compares unequal to
    // the previous one.
    val localUiEvents = uiState.value.localUiEvents

    // Each event is acted on first and then handed back to the view model. SnapToFirstItem is not
    // handed back here; TimelineList receives the same list and handler.
    LaunchedEffect(localUiEvents) {
        uiState.value.localUiEvents.forEach { event ->
            when (event) {
                is TimelineUiEvents.DismissFamiliarFacePanel -> {
                    // The hide is only launched here, so handelLocalEvent runs before the sheet
                    // has finished animating away.
                    hideBottomSheet(scope, modalSheetState, modalSheetType, bottomSheetVisible)
                    viewModel.handelLocalEvent(event)
                }

                is TimelineUiEvents.SnapToFirstItem -> {}
                is TimelineUiEvents.ShowFamiliarFaceFeedback -> {
                    showBottomSheet(
                        scope,
                        modalSheetType,
                        bottomSheetVisible,
                        TimelineModalType.FamiliarFaceFeedback
                    )
                    viewModel.handelLocalEvent(event)
                }

                is TimelineUiEvents.ShowOdmonEnrollmentPanel -> {
                    // The enrollment prompt opens as a navigation destination through the caller,
                    // not inside this screen's bottom sheet.
                    onNavigateTo(OutdoorMonitoringEnrollmentPromptPanel)
                    viewModel.handelLocalEvent(event)
                }
            }
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = SsTheme.colors.bgPageVar) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The listener turns filter-bar callbacks into view-model calls or sheet changes;
                // the event-type and camera filters open in the shared sheet.
                TimelineFilter(
                    uiState.value.outdoorMonitoringEnabled,
                    uiState.value.cameraFilterEnabled, uiState.value.filter, object : FilterSection.FilterListener {
                        override fun onDateSelected(selectedDate: Date) {
                            // The date is taken in the device's default zone, so an instant late
                            // in the UTC evening can become the next calendar day on a device
                            // ahead of UTC.
                            val localDate =
                                selectedDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                            viewModel.filterDate(localDate)
                        }

                        override fun onDateFilterClosed() {
                            // Passing null removes the date restriction.
                            viewModel.filterDate(null)
                        }

                        override fun onEventTypeFilterShow() {
                            showBottomSheet(scope, modalSheetType, bottomSheetVisible, TimelineModalType.EventType)
                        }

                        override fun onCameraTypeFilterShow() {
                            showBottomSheet(scope, modalSheetType, bottomSheetVisible, TimelineModalType.Camera)
                        }

                        // Only hides the sheet; filterCamera is not called, so the current camera
                        // selection stays as it was.
                        override fun onCameraTypeFilterClosed() {
                            hideBottomSheet(
                                scope,
                                modalSheetState,
                                modalSheetType,
                                bottomSheetVisible
                            )
                        }
                    })

                Spacer(modifier = Modifier.height(20.dp))

                // On FAILED the list is replaced by the error view, whose retry action calls
                // refreshTimeline.
                if (uiState.value.loadingState == LoadingState.FAILED) {
                    TimelineLoadError(
                        Modifier
                            .fillMaxSize()
                            .padding(40.dp), viewModel::refreshTimeline
                    )
                } else {
                    // weight(1f) gives the list the column height left below the filter bar and
                    // spacer, so it scrolls instead of pushing content off screen.
                    TimelineList(Modifier.weight(1f),
                        uiState.value.events,
                        uiState.value.allEventsLoaded,
                        { viewModel.loadMore() },
                        { event, clip ->
                            onClipClick(
                                event,
                                clip,
                                !uiState.value.filter.isEmpty()
                            )
                        },
                        onClipUnavailableClick,
                        scrollToFlow = scrollToFlow,
                        onExpandedEvent = { event, isPositive ->
                            viewModel.sendPersonOnPropertySurvey(
                                context.getActivity(),
                                event,
                                isPositive
                            )
                        },
                        upsellCameraRecordings = uiState.value.isUpsellCameraRecordings,
                        onTryRecordingsClicked = onTryRecordingsClicked,
                        localEvents = uiState.value.localUiEvents,
                        handelEvents = viewModel::handelLocalEvent
                    )
                }
            }

            // Declared after the Column inside the Box, so this strip is drawn on top of the
            // bottom of the list instead of shifting it.
            if (uiState.value.loadingState == LoadingState.LOADING_MORE) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(SsTheme.colors.bgPageVar)
                        .padding(20.dp), contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
                }
            }

            // Everything inside, including the remembered channel, exists only while the flag is
            // true, so each new showing starts with a fresh channel.
            if (bottomSheetVisible.value) {
                // trySend never suspends; with capacity 1, a second dismissal sent before the
                // panel has received the first one is dropped instead of blocking.
                val closeChannel = remember { Channel<Unit>(capacity = 1) }
                BottomPanel(
                    sheetState = modalSheetState, onDismissRequest = fun() {
                        // Tells the familiar-face panel through parentDismissed that the outer
                        // sheet is closing, before the hide is launched.
                        closeChannel.trySend(Unit)
                        hideBottomSheet(scope, modalSheetState, modalSheetType, bottomSheetVisible)
                    }
                ) {
                    // The content follows the modal type; the None branch leaves the sheet empty,
                    // which can happen only if the flag and the type disagree.
                    when (modalSheetType.value) {
                        is TimelineModalType.EventType -> {
                            EventTypeFilterConfig(
                                Modifier, koinViewModel(), remember(uiState, viewModel, scope, modalSheetState) {
                                    fun(
                                        securityOrHealth: Boolean,
                                        cameraOrAlert: Boolean
                                    ) {
                                        viewModel.filterCategories(
                                            uiState.value.filter.copy(
                                                commonEvent = securityOrHealth,
                                                personOnProperty = cameraOrAlert
                                            )
                                        )
                                        hideBottomSheet(
                                            scope,
                                            modalSheetState,
                                            modalSheetType,
                                            bottomSheetVisible
                                        )
                                    }
                                }, modalSheetState.currentValue != SheetValue.Hidden,
                                remember(scope, modalSheetState) {
                                    fun() {
                                        hideBottomSheet(
                                            scope,
                                            modalSheetState,
                                            modalSheetType,
                                            bottomSheetVisible
                                        )
                                    }
                                }, remember(scope, modalSheetState, viewModel, uiState) {
                                    // The reset action closes the sheet and then turns both
                                    // category flags off, again keeping the rest of the filter.
                                    fun() {
                                        hideBottomSheet(
                                            scope,
                                            modalSheetState,
                                            modalSheetType,
                                            bottomSheetVisible
                                        )
                                        viewModel.filterCategories(
                                            uiState.value.filter.copy(
                                                commonEvent = false,
                                                personOnProperty = false
                                            )
                                        )
                                    }
                                }
                            )
                        }

                        TimelineModalType.Camera -> {
                            EventCameraTypeFilterConfig(
                                Modifier, koinViewModel(), remember(viewModel, scope, modalSheetState) {
                                    fun(cameras: List<PbCamera>) {
                                        // The chosen camera list goes to the view model before the
                                        // sheet starts hiding.
                                        viewModel.filterCamera(cameras)
                                        hideBottomSheet(
                                            scope,
                                            modalSheetState,
                                            modalSheetType,
                                            bottomSheetVisible
                                        )
                                    }
                                }, remember(scope, modalSheetState) {
                                    fun() {
                                        hideBottomSheet(
                                            scope,
                                            modalSheetState,
                                            modalSheetType,
                                            bottomSheetVisible
                                        )
                                    }
                                }, modalSheetState.currentValue != SheetValue.Hidden
                            )
                        }

                        is TimelineModalType.FamiliarFaceFeedback -> {
                            // FFSource.TIMELINE tells the panel where it was opened from; its own
                            // dismiss uses the same hide path as the other sheets.
                            FamiliarFaceFeedbackPanel(
                                source = FFSource.TIMELINE,
                                parentDismissed = closeChannel,
                                onDismiss = remember(scope, modalSheetState) {
                                    fun() {
                                        hideBottomSheet(
                                            scope, modalSheetState, modalSheetType, bottomSheetVisible
                                        )
                                    }
                                }
                            )
                        }

                        is TimelineModalType.None -> {
                            //do nothing
                        }
                    }
                }
            }
        }
    }
}

/**
 * The type is written before the visibility flag, so when BottomPanel first composes the right
 * content is already selected. No show animation is called; the sheet appears because BottomPanel
 * enters composition.
 */
internal fun showBottomSheet(
    scope: CoroutineScope,
    modalSheetType: MutableState<TimelineModalType>,
    bottomSheetVisible: MutableState<Boolean>,
    type: TimelineModalType
) {
    scope.launch {
        modalSheetType.value = type
        bottomSheetVisible.value = true
    }
}

/**
 * hide() suspends until the sheet animation ends. invokeOnCompletion also runs when the job is
 * cancelled, for example when the scope leaves composition.
 */
internal fun hideBottomSheet(
    scope: CoroutineScope,
    modalSheetState: SheetState,
    modalSheetType: MutableState<TimelineModalType>,
    bottomSheetVisible: MutableState<Boolean>,
) {
    scope.launch {
        modalSheetState.hide()
    }.invokeOnCompletion {
        // If the hide was interrupted and the sheet is still visible, for example because it was
        // shown again meanwhile, the type and flag are left alone so the sheet does not vanish
        // mid-use.
        if (!modalSheetState.isVisible) {
            modalSheetType.value = TimelineModalType.None
            bottomSheetVisible.value = false
        }
    }
}
