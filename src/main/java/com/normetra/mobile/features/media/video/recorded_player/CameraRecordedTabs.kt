/*
 * Builds the tabbed area for a recorded camera event: a tab strip above a horizontal pager whose
 * pages are a list of AI detection clips, an agent response tab and a fragment-hosted history
 * list. The setup composable holds the pager state, the highlighted detection and any pending face
 * removal, and leaves the data and actions to the caller's callbacks. Effects pick the starting
 * tab, scroll the detection list to the highlighted clip, report whether the detection tab is
 * showing, and log tabs once the pager settles. The history page embeds a fragment in a container
 * view with a generated id and removes that fragment on dispose.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import coil3.ImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.tabs.TabGroup
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.media.video.recorded_history.RecordedAiDetectionClipList
import com.normetra.mobile.features.media.video.recorded_history.RecordedEventListFragment
import com.normetra.mobile.features.media.video.recorded_player.agent_response.AgentResponseTab
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.RemoveFaceDialog
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Tab order comes from rememberCameraRecordedTabs, so every index below is looked up in that list
 * rather than fixed.
 */
@Composable
internal fun CameraRecordedTabSetup(
    event: Event,
    detectionUiState: RecordedEventAiDetectionListUiState,
    fragmentManager: FragmentManager,
    onClipClick: (Event, PcsTrackedObject) -> Unit,
    onRemoveProfileFace: (Profile, String) -> Unit,
    onAddProfileClick: (Event, PcsTrackedObject) -> Unit,
    onDisableAutoScroll: () -> Unit,
    getArgs: () -> Bundle,
    imagePath: (String?) -> Uri?,
    isViewingDetectionTab: (Boolean) -> Unit,
    logTabSelected: (tab: TabTypes) -> Unit,
    startAtAgentResponse: Boolean
) {
    val coroutineScope = rememberCoroutineScope()
    val background = SsTheme.colors.bgPageVideoFixed
    val lazyListState = rememberLazyListState()
    val detectionList = detectionUiState.detections
    // Keyed on the list instance, so the flag is recomputed only when a new detections list
    // arrives.
    val haveValidAiAlerts = remember(detectionList) { detectionUiState.detections.isNotEmpty() }
    val tabs = rememberCameraRecordedTabs(detectionUiState)
    // indexOf gives -1 when a tab type is absent, and the page comparisons against these indexes
    // are then false.
    val detectionTabIndex = tabs.indexOf(TabTypes.Detection)
    val agentResponseTabIndex = tabs.indexOf(TabTypes.AgentResponse)
    // The page count lambda reads tabs.size, so the pager follows the length of the tab list.
    val pagerState = rememberPagerState { tabs.size }
    var removeFaceInfo by remember { mutableStateOf<RemoveFaceInfo?>(null) }
    // Keyed on event, so moving to another event starts with no highlighted clip.
    val currentHighlightedDetection = remember(event) { mutableStateOf<PcsTrackedObject?>(null) }

    // Emits the selected tab once the pager has settled on it
    val pageFlow = snapshotFlow { pagerState.currentPage to tabs }
        .debounce(500)
        .map { (page, pageTabs) -> pageTabs[page] }
        .distinctUntilChanged()

    // Runs whenever the highlighted pair changes; first is the list index and second is the
    // tracked object. For example, (3, objA) while on the detection tab with nothing highlighted
    // stores objA and animates the list to item 3 unless auto scroll is off. Off the detection
    // tab, or with no selected event, the highlight is cleared.
    LaunchedEffect(detectionUiState.highlightedDetection) {
        if (pagerState.currentPage == detectionTabIndex &&
            detectionUiState.highlightedDetection != null &&
            detectionUiState.selectedEvent != null
        ) {
            val highlightedDetection = detectionUiState.highlightedDetection!!
            val detectionIndex = highlightedDetection.first
            val detectionToHighlight = highlightedDetection.second
            // Skipping an unchanged object avoids scrolling again to a clip that is already
            // highlighted.
            if(currentHighlightedDetection.value != detectionToHighlight) {
                currentHighlightedDetection.value = detectionToHighlight
                if (!detectionUiState.autoScrollDisabled) {
                   // Launched in the effect's scope, so a newer highlight key cancels an animation
                   // that is still running.
                   launch { lazyListState.animateScrollToItem(detectionIndex) }
                }
            }
        } else {
            currentHighlightedDetection.value = null
        }
        Unit
    }

    // Keyed on the tab count, so the jump to a starting tab runs again when tabs are added or
    // removed. The pager goes to the detection tab when there are detections, and to the agent
    // response tab when the caller asks to start there.
    LaunchedEffect(tabs.size) {
        launch {
            if (haveValidAiAlerts) {
                pagerState.scrollToPage(detectionTabIndex)
            }
        }
        launch {
            if (startAtAgentResponse) {
                pagerState.scrollToPage(agentResponseTabIndex)
            }
        }
    }

    // Reports true only when there is more than one tab and the pager is on the detection page.
    // With a single tab it reports false even when that tab is Detection.
    LaunchedEffect(tabs.size, pagerState.currentPage) {
        isViewingDetectionTab(
            tabs.size > 1 &&
                pagerState.currentPage == detectionTabIndex
        )
    }

    // Keyed on Unit, so it collects the flow built in the first composition for as long as this
    // composable stays. A tab is logged 500 ms after the page stops changing, repeats are dropped,
    // and collectLatest cancels a log call that is still running when a newer tab arrives.
    LaunchedEffect(Unit) {
        pageFlow.collectLatest {
            logTabSelected(it)
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The selected index is read from the pager, so swiping also moves the strip. Tapping a
        // tab animates the pager, and the detection label is given the current detection count.
        TabGroup(
            modifier = Modifier.background(background),
            items = tabs.map { it.toText(detectionUiState.detections.size) },
            selectedItemIndex = pagerState.currentPage,
            onSelectionChanged = { newSelectedPage ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(newSelectedPage)
                }
            }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(background),
            verticalAlignment = Alignment.Top
        ) { page ->
            when (tabs[page]) {
                // Each callback first disables auto scroll, so the highlight effect no longer
                // moves the list after the user has interacted with it. A clip click also
                // highlights that clip locally before passing the click on.
                TabTypes.Detection -> {
                    RecordedEventAiDetectionList(
                        event = event,
                        list = detectionList,
                        userIsLocationOwner = detectionUiState.userIsLocationOwner,
                        highlightedEvent = currentHighlightedDetection.value,
                        listState = lazyListState,
                        onClipClick = { event, trackedObject ->
                            onDisableAutoScroll()
                            currentHighlightedDetection.value = trackedObject
                            onClipClick(event, trackedObject)
                        },
                        onRemoveProfileClicked = { profile, trackedObject ->
                            onDisableAutoScroll()
                            removeFaceInfo = RemoveFaceInfo(profile, trackedObject.id)
                        },
                        onAddProfileClicked = { event, trackedObject ->
                            onDisableAutoScroll()
                            onAddProfileClick(event, trackedObject)
                        },
                        imagePath = imagePath
                    )
                }

                TabTypes.AgentResponse -> {
                    // Gets the same debounced flow of settled tabs instead of a page index.
                    AgentResponseTab(currentPage = pageFlow)
                }

                TabTypes.History -> {
                    RecordedEventListFragmentContainer(
                        fragmentManager = fragmentManager,
                        getArgs = getArgs
                    )
                }
            }
        }
    }

    // The dialog shows while a removal is pending. Confirm passes the profile and face id on and
    // then clears the pending removal, and dismiss only clears it. If no face matches faceId, the
    // image model is null.
    removeFaceInfo?.let { toRemove ->
        RemoveFaceDialog(
            image = {
                val imageUri = toRemove.profile.faces.firstOrNull { it.id == toRemove.faceId }
                    ?.imgFile
                    ?.let { imagePath(it) }

                val imageLoader = koinInject<ImageLoader>(qualifier = OUTDOOR_MONITORING_IMAGE_LOADER)

                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = imageUri,
                    contentDescription = null,
                    imageLoader = imageLoader
                )
            },
            onConfirm = {
                onRemoveProfileFace(toRemove.profile, toRemove.faceId)
                removeFaceInfo = null
            },
            onDismiss = { removeFaceInfo = null },
        )
    }

    // Emitted after the tabs, which stay composed while the spinner shows.
    if (detectionUiState.isBusy) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AppLoadingSpinner()
        }
    }
}

/**
 * Hosts RecordedEventListFragment in a FragmentContainerView inside the pager page, using the
 * caller's fragment manager.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun RecordedEventListFragmentContainer(
    fragmentManager: FragmentManager,
    getArgs: () -> Bundle
) {
    // rememberSaveable keeps the same generated id across recreation, so findFragmentById on
    // dispose looks up the container this composable created.
    val viewId by rememberSaveable {
        mutableIntStateOf(View.generateViewId())
    }
    val context = LocalContext.current
    val view = LocalView.current
    // commitAllowingStateLoss lets the removal go through even when the fragment manager has
    // already saved its state.
    DisposableEffect(view, context) {
        onDispose {
            // Drop the hosted fragment when the container leaves the composition
            fragmentManager.findFragmentById(viewId)?.let { fragment ->
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    // The effect below sets this only after the first composition has been applied, so the
    // container view is created one frame later.
    val isReady = remember { mutableStateOf(false) }

    LaunchedEffect(view) {
        isReady.value = true
    }

    if (isReady.value) {
        AndroidView(
            factory = {
                FragmentContainerView(context)
                    .apply {
                        id = viewId
                        // The factory runs each time AndroidView builds its view, so each new
                        // container commits a replace for its id, with the caller's args and no
                        // tag. The commit runs asynchronously, after the id has been set.
                        fragmentManager.commit {
                            setReorderingAllowed(true)
                            replace(
                                id,
                                RecordedEventListFragment::class.java,
                                getArgs(),
                                null
                            )
                        }
                    }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Passes the list and callbacks through to RecordedAiDetectionClipList. Location ownership becomes
 * userIsAccountOwner, the highlighted object becomes selectedEvent, and the event is bound into
 * the add-profile callback so the clip list only supplies the tracked object.
 */
@Composable
private fun RecordedEventAiDetectionList(
    event: Event,
    list: List<PcsMetadataDetection>,
    userIsLocationOwner: Boolean,
    highlightedEvent: PcsTrackedObject?,
    listState: LazyListState,
    onClipClick: (Event, PcsTrackedObject) -> Unit,
    onRemoveProfileClicked: (Profile, PcsTrackedObject) -> Unit,
    onAddProfileClicked: (Event, PcsTrackedObject) -> Unit,
    imagePath: (String?) -> Uri?
) {
    RecordedAiDetectionClipList(
        modifier = Modifier,
        state = listState,
        event = event,
        detections = list,
        userIsAccountOwner = userIsLocationOwner,
        selectedEvent = highlightedEvent,
        onRemoveProfileClicked = onRemoveProfileClicked,
        onAddProfileClicked = { onAddProfileClicked(event, it) },
        onClipClick = onClipClick,
        imagePath = imagePath
    )
}
