/*
 * Renders the dashboard's main area: a banner, a horizontal pager of tabs and a bottom tab row,
 * framed either by an alarm scaffold or by the navigation drawer. State comes from
 * DashboardMainContentViewModel as one UI state. The incoming route page drives the pager through
 * a LaunchedEffect, and each settled page is reported back through onPageSelected, so the route
 * and the pager stay in step in both directions. Two hot shared flows carry scroll-to-top and
 * timeline jump requests from that effect down to the Overview and Timeline tabs. Queued UI events
 * are handled one at a time and acknowledged back to the view model, and the tab contents leave
 * the screen by starting activities or by pushing routes on the Navigator.
 */
package com.normetra.mobile.features.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.fragment.app.FragmentActivity
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.extension.ifNotNull
import com.normetra.mobile.compose_ui.theme.BodyXsText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.createTrustedProfileIntent
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenLayout
import com.normetra.mobile.features.dashboard.app_bar.AlarmScreenTopBar
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmExperienceViewModel
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.my_system.MySystemScreen
import com.normetra.mobile.features.dashboard.cameras.DashboardCamerasScreen
import com.normetra.mobile.features.dashboard.overview.OverviewFragment
import com.normetra.mobile.features.dashboard.overview.no_system.SystemSetupTarget
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockFragment
import com.normetra.mobile.features.dashboard.overview.upsell.UpsellMonitoringRoute
import com.normetra.mobile.features.dashboard.overview.waiting_for_activation.WaitingForActivationFragment
import com.normetra.mobile.features.dashboard.overview2.OVERVIEW_SCOPE
import com.normetra.mobile.features.dashboard.overview2.OverviewScreen
import com.normetra.mobile.features.dashboard.timeline.TimelinePage
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource
import com.normetra.mobile.features.pin_unlock.PINUnlockActivity
import com.normetra.mobile.features.reactivation.ReactivationActivity
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavGraph
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity
import com.normetra.mobile.features.settings.search.SettingsSearchAnalytics
import com.normetra.mobile.features.settings.search.SettingsSearchRoute
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.braze.initBraze
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Picks the outer frame from overviewContent, gives children a place to register a tap
 * interceptor, and turns queued view-model events into navigation.
 */
@Composable
fun DashboardMainContentScreen(
    modifier: Modifier = Modifier,
    viewModel: DashboardMainContentViewModel = koinViewModel(),
    navigator: Navigator,
    page: DashboardRoutePage,
    onPageSelected: (DashboardRoutePage) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen does not take state updates while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    /**
     * Hoisted [TapInterceptor] slot for the dashboard. It is provided via [LocalTapInterceptorSlot]
     * so that children can register an interceptor, which is then applied to the outer modifier.
     */
    val tapInterceptorSlot = remember { TapInterceptorSlot() }

    // The slot is provided around both frames, so any child of either the alarm scaffold or the
    // drawer can register an interceptor that wraps the outer modifier.
    CompositionLocalProvider(LocalTapInterceptorSlot provides tapInterceptorSlot) {
        val tapInterceptor = tapInterceptorSlot.interceptor
        // With no interceptor registered, ifNotNull leaves the caller's modifier as it is; once
        // one is set, interceptConsumedTaps is added for it.
        val interceptedModifier = modifier.ifNotNull(tapInterceptor) { _, interceptor ->
            Modifier.interceptConsumedTaps(interceptor)
        }

        // The alarm screen uses a plain Scaffold with the alarm's own top bar (its actions), so no
        // navigation drawer is reachable during an alarm.
        if (uiState.overviewContent == OverviewContent.Alarm) {
            // The alarm and drawer frames call DashboardMainContentScreenContent from different
            // branches, so entering or leaving the Alarm state creates that content afresh,
            // including its pager state and flows.
            Scaffold(
                modifier = interceptedModifier,
                topBar = { AlarmScreenTopBar() },
                containerColor = SsTheme.colors.bgPageVar,
            ) { innerPadding ->
                DashboardMainContentScreenContent(
                    modifier = Modifier.padding(innerPadding),
                    model = viewModel,
                    navigator = navigator,
                    state = uiState,
                    page = page,
                    onPageSelected = onPageSelected,
                )
            }
        } else {
            // Only the OverviewV2 content turns off the legacy location picker; Loading, NoSystem,
            // Overview, PinUnlock and WaitingForActivation all keep it.
            DashboardNavigationDrawer(
                modifier = interceptedModifier,
                useLegacyLocationPicker = uiState.overviewContent != OverviewContent.OverviewV2,
                content = { paddingValues ->
                    DashboardMainContentScreenContent(
                        modifier = Modifier.padding(paddingValues),
                        model = viewModel,
                        navigator = navigator,
                        state = uiState,
                        page = page,
                        onPageSelected = onPageSelected,
                    )
                },
            )
        }
    }

    // The effect is keyed on the events value, so it reruns only when that value changes. Each run
    // handles only the first event; any others wait until the list changes and restarts the
    // effect.
    LaunchedEffect(uiState.events) {
        uiState.events.firstOrNull()?.let { event ->
            handleUiEvent(event) { navKey -> navigator.navigateTo(navKey) }
            // The event is reported as handled only after its route has been requested, so it is
            // not acknowledged before the navigation call is made.
            viewModel.onUiEventHandled(event)
        }
    }
}

/**
 * Maps each view-model event to exactly one navigation route; the when covers every event type and
 * leaves no default branch.
 */
private fun handleUiEvent(event: DashboardMainContentUiEvent, onNavigateTo: (NavKey) -> Unit) {
    when (event) {
        is DashboardMainContentUiEvent.PracticeModeDialog -> {
            // The contentfulId carried by the event is passed unchanged into the dialog route.
            onNavigateTo(PracticeModeTryAnAlarmDialogRoute(contentfulId = event.contentfulId))
        }

        // The success and early-dismiss events carry no data and map to fixed bottom-panel routes.
        DashboardMainContentUiEvent.PracticeAlarmSuccess -> {
            onNavigateTo(PracticeAlarmSuccessBottomPanelRoute)
        }

        DashboardMainContentUiEvent.PracticeAlarmDismissed -> {
            onNavigateTo(PracticeAlarmEarlyDismissBottomPanelRoute)
        }
    }
}

/**
 * Owns the pager state and the two request flows, and links them to the route page, the banner,
 * pull-to-refresh, the tab row and back handling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DashboardMainContentScreenContent(
    model: DashboardMainContentViewModel,
    navigator: Navigator,
    state: DashboardMainContentUiState,
    page: DashboardRoutePage,
    onPageSelected: (DashboardRoutePage) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The page count is a lambda that is read again on each use, so a change in state.tabs changes
    // the pager size without creating a new PagerState.
    val pagerState = rememberPagerState(pageCount = { state.tabs.size })

    // A MutableSharedFlow with no replay or buffer drops a value emitted while nothing collects
    // it, and suspends the emitter until every current collector has taken it. A scroll-to-top
    // request is therefore lost unless the Overview tab is showing the Overview content.
    val scrollToTopsFlow = remember { MutableSharedFlow<Int>() }
    // Carries the timeline event to jump to. It uses the same no-replay flow, so the request only
    // reaches a TimelinePage that is collecting at the moment of emission.
    val overviewScrollJumpEvent = remember { MutableSharedFlow<Event>() }

    val coroutineScope = rememberCoroutineScope()

    // Reads the pager's own drag interactions, which are true only while a finger is dragging the
    // pager.
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    // A copy of the drag flag taken when scrolling starts or stops, so the settled-page collector
    // can tell a user swipe from a programmatic scroll.
    var userDrag by remember { mutableStateOf(false) }

    // Report every settled page; pages reached by a user drag also trigger nudges.
    LaunchedEffect(pagerState) {
        // settledPage changes only once a scroll has come to rest, and snapshotFlow emits its
        // first value at once, so the starting page is reported too. For example, swiping from
        // index 0 to 2 emits 2, which DashboardTabType.byIndex turns into a route page for
        // onPageSelected.
        snapshotFlow { pagerState.settledPage }.collect { pageIndex ->
            DashboardTabType.byIndex(pageIndex).toRoutePage().let(onPageSelected)

            // Check for braze nudges upon user-scrolling the pager.
            if (userDrag) {
                // Nudges fire only when userDrag is set. Scrolls started by a tab tap, a back
                // press or a route change run without a drag, so they report the page but trigger
                // no nudge.
                model.triggerInAppNudge(
                    InAppNudge.onPageSelected(DashboardTabType.byIndex(pageIndex)),
                )
                nudgeBraze(context, DashboardTabType.byIndex(pageIndex))
            }
        }
    }

    // Scroll the pager to the requested page.
    LaunchedEffect(page) {
        // A new page value cancels the previous run of this effect, so an animation still running
        // for an older route is dropped in favour of the new one.
        when (page) {
            is DashboardRoutePage.Overview -> {
                // animateScrollToPage suspends until the animation ends, so the scroll-to-top
                // request below is sent only once the pager rests on Overview.
                pagerState.animateScrollToPage(DashboardTabType.Overview.index)
                if (page.scrolledToTop) {
                    scrollToTopsFlow.emit(0)
                }
            }

            // Cameras and MySystem routes carry no extra data and only move the pager.
            DashboardRoutePage.Cameras -> {
                pagerState.animateScrollToPage(DashboardTabType.Cameras.index)
            }

            is DashboardRoutePage.Timeline -> {
                // The target event is picked in priority order. An explicit expandedEventId wins
                // over recentAlarm, which wins over recentRecording; for example, an id together
                // with recentAlarm true looks up by id. When none is set the result is null.
                val event = when {
                    page.expandedEventId != null -> model.eventById(page.expandedEventId)
                    page.recentAlarm == true -> model.alarmEvent()
                    page.recentRecording == true -> model.recentEvent()
                    else -> null
                }
                // The lookup runs before the scroll and the jump is emitted after it, so the
                // timeline is already on screen when it receives the event. A null result only
                // scrolls the pager.
                pagerState.animateScrollToPage(DashboardTabType.Timeline.index)
                event?.let { overviewScrollJumpEvent.emit(it) }
            }

            DashboardRoutePage.MySystem -> {
                pagerState.animateScrollToPage(DashboardTabType.MySystem.index)
            }
        }
    }

    // Remember whether the current pager scroll is driven by a user drag.
    LaunchedEffect(pagerState.isScrollInProgress) {
        // Runs each time scrolling starts or stops and copies whether a drag is active at that
        // moment into userDrag.
        userDrag = isDragged.value
    }

    // Refresh if the user pulls down from the top
    val pullToRefreshState = rememberPullToRefreshState()

    // Pull-to-refresh is attached to the whole content box. The gesture is ignored while
    // refreshEnabled is false, and a pull calls requestRefresh on the view model.
    Box(
        modifier = modifier
            .pullToRefresh(
                isRefreshing = state.refreshInProgress,
                state = pullToRefreshState,
                enabled = state.refreshEnabled,
                onRefresh = model::requestRefresh,
            )
            .semantics {
                // including this so the pulltorefresh is testable.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
        ) {
            // The banner's handlers open URLs, the store page, practice mode or the exit from demo
            // mode. Content-card clicks are first reported to the view model and then routed by
            // URL type.
            DashboardBanner(
                bannerState = state.bannerState,
                onBrazeContentCardClicked = { contentCard ->
                    val brazeContentCard = contentCard
                    model.onBrazeClicked(brazeContentCard)

                    // If the braze content card has an associated url, attempt to handle the url based on type
                    brazeContentCard.primaryAction.url.let { url ->
                        if (url != null) {
                            // If the url is deeplink, attempt to handle it
                            if (brazeContentCard.primaryAction.urlIsDeepLink) {
                                // if the content screen is hosted by dashboard activity, perform some extra actions
                                if (context is DashboardActivity) {
                                    // Inside DashboardActivity the deep link is handed to the view
                                    // model together with the activity as context.
                                    model.onDeepLinkClicked(context, url)
                                }
                                // Otherwise, launch dashboard activity and have it handle the deeplink
                                else {
                                    // From any other host, a new DashboardActivity intent with
                                    // ACTION_VIEW and the parsed URL as data is started, so that
                                    // activity receives the deep link.
                                    with(DashboardActivity.createNew(context)) {
                                        action = Intent.ACTION_VIEW
                                        data = Uri.parse(url)
                                        context.startActivity(this)
                                    }
                                }
                            }
                            // else, if the url is simply web based, try and handle it with
                            // the simple url handler which will launch the browser
                            else {
                                // A card URL that is not a deep link is opened in the browser. A
                                // card with no URL only produces the click report.
                                Utility.openUrlInBrowser(url, context)
                            }
                        }
                    }
                },
                onOpenUrlInBrowser = { url -> Utility.openUrlInBrowser(url, context) },
                onOpenPlayStore = { Utility.openPlayStore(context as Activity) },
                onShowPracticeMode = model::sendPracticeModeEvent,
                onExitDemoMode = { Utility.logoutFuture(context, false) },
            )

            // weight(1f) gives the pager all the height left between the banner and the tab row.
            DashboardPager(
                navigator = navigator,
                state = state,
                pagerState = pagerState,
                scrollToTopsFlow = scrollToTopsFlow,
                timelineFlow = overviewScrollJumpEvent,
                modifier = Modifier.weight(1f),
            )

            // The highlighted tab follows currentPage rather than settledPage, so it moves during
            // a swipe. A tab tap only animates the pager, and the route is then reported by the
            // settled-page collector.
            DashboardTabRow(
                state = state,
                currentTab = DashboardTabType.byIndex(pagerState.currentPage),
                onPageSelected = { coroutineScope.launch { pagerState.animateScrollToPage(it.index) } },
            )
        } // end column

        // The refresh indicator is composed only while refresh is enabled, matching the enabled
        // flag passed to the gesture.
        if (state.refreshEnabled) {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = state.refreshInProgress,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    } // end box

    // Return to Overview page if a back press happens while on a different tab
    BackHandler(enabled = pagerState.settledPage > 0) {
        // The handler is active only while the pager rests on an index above 0, and back animates
        // to index 0. On index 0 it is disabled, so back passes to the next handler.
        coroutineScope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
}

/**
 * Builds route pages with default arguments, so a page reported after a swipe carries no
 * scroll-to-top or timeline-jump request.
 */
internal fun DashboardTabType.toRoutePage() =
    when (this) {
        DashboardTabType.Overview -> DashboardRoutePage.Overview()
        DashboardTabType.Cameras -> DashboardRoutePage.Cameras
        DashboardTabType.Timeline -> DashboardRoutePage.Timeline()
        DashboardTabType.MySystem -> DashboardRoutePage.MySystem
    }

@Composable
private fun DashboardPager(
    navigator: Navigator,
    state: DashboardMainContentUiState,
    pagerState: PagerState,
    scrollToTopsFlow: Flow<Int>,
    timelineFlow: Flow<Event>,
    modifier: Modifier = Modifier,
) {
    // beyondViewportPageCount of tabs.size - 1 keeps every tab composed off screen, for example 3
    // extra pages for 4 tabs. Tab state and the flow collectors therefore stay alive while another
    // tab is showing.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = state.tabs.size - 1,
    ) { index ->
        when (state.tabs[index]) {
            // Each pager index is resolved through state.tabs, so the page order follows the tab
            // list supplied by the state.
            DashboardTabType.Overview -> OverviewTab(navigator, state, scrollToTopsFlow)
            DashboardTabType.Cameras -> CamerasTab()
            DashboardTabType.Timeline -> TimelineTab(navigator, timelineFlow)
            DashboardTabType.MySystem -> MySystemTab(navigator)
        }
    }
}

@Composable
private fun OverviewTab(
    navigator: Navigator,
    state: DashboardMainContentUiState,
    scrollToTopsFlow: Flow<Int>,
    modifier: Modifier = Modifier,
) {
    // Chooses the Overview tab's body from overviewContent, and Loading draws nothing.
    when (state.overviewContent) {
        OverviewContent.Loading -> Unit
        OverviewContent.NoSystem -> {
            // The no-system content is made scrollable inside a full-size surface so it can be
            // read on short screens.
            Surface(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                OverviewNoSystem()
            }
        }

        OverviewContent.Overview -> {
            // This scroll state exists only while the content is Overview, and it is recreated
            // when the content switches away and back.
            val scrollState = rememberScrollState()

            // Scroll the overview back to the top whenever a scroll request is emitted.
            LaunchedEffect(scrollToTopsFlow) {
                // Every emission scrolls back to 0, whatever the emitted value. The collector runs
                // only inside this branch, so requests sent while another content is shown are
                // dropped.
                scrollToTopsFlow.collect {
                    scrollState.animateScrollTo(0)
                }
            }

            // The legacy overview fragment is hosted with empty arguments, and the vertical scroll
            // is applied to its container through the scroll state above.
            AndroidFragment<OverviewFragment>(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                arguments = Bundle.EMPTY,
            )
        }

        OverviewContent.OverviewV2 -> {
            // A Koin scope with a fixed id and the OVERVIEW_SCOPE qualifier is fetched or created
            // and linked to the current scope, so definitions from the enclosing scope can be
            // resolved from inside it. The fixed id means an existing scope with that id is reused
            // instead of a second one being made.
            val scope = currentKoinScope()
            KoinScope(scopeDefinition = {
                getOrCreateScope(
                    scopeId = "overview-scope-id",
                    qualifier = OVERVIEW_SCOPE,
                ).apply { linkTo(scope) }
            }) {
                OverviewScreen(
                    navigator = navigator,
                )
            }
        }

        OverviewContent.Alarm -> {
            // The view model is stored in the host activity's ViewModelStore, so it lives as long
            // as that activity rather than this composable, and other requests for the same type
            // from that owner get the same instance.
            val context = (LocalContext.current as ViewModelStoreOwner)

            val viewModel: InteractiveAlarmExperienceViewModel = koinViewModel(viewModelStoreOwner = context)

            // The caller's modifier is passed straight to the alarm layout, and no scroll is added
            // here.
            AlarmScreenLayout(modifier, viewModel)
        }

        OverviewContent.PinUnlock -> {
            // PIN unlock and waiting-for-activation are fragments that fill the page without a
            // scroll wrapper and take empty arguments.
            AndroidFragment<PinUnlockFragment>(
                modifier = Modifier.fillMaxSize(),
                arguments = Bundle.EMPTY,
            )
        }

        OverviewContent.WaitingForActivation -> {
            AndroidFragment<WaitingForActivationFragment>(
                modifier = Modifier.fillMaxSize(),
                arguments = Bundle.EMPTY,
            )
        }
    }
}

/**
 * Turns each action of the no-system screen into an analytics event plus an activity start, a
 * camera-install launch or a browser URL.
 */
@Composable
private fun OverviewNoSystem(
    analyticsRepository: AnalyticsRepository = koinInject(),
) {
    val context = LocalContext.current
    // The camera-install launcher is registered once per composition, and its result goes to a
    // CameraInstallResultCallback built from the current activity.
    val cameraInstaller = rememberLauncherForActivityResult(CameraInstaller()) { results ->
        CameraInstallResultCallback(context as Activity).onActivityResult(results)
    }

    NoSystemScreen(
        onResumeSetup = {
            analyticsRepository.send(analyticsEvent = AnalyticsEvent.BS_Setup_Resumed)
            context.startActivity(
                BaseStationSetupActivity.createAndResume(context, OTAInstallAnalyticsSource.Setup),
            )
        },
        onSetupSystem = { setupTarget ->
            analyticsRepository.send(analyticsEvent = AnalyticsEvent.Welcome_Screen_Enter_Activation_Flow)
            when (setupTarget) {
                // Every setup target first logs the activation-flow event sent just before the
                // when. Base-station setup then adds its own launch event.
                SystemSetupTarget.BSSetup -> {
                    analyticsRepository.send(analyticsEvent = AnalyticsEvent.BS_Setup_Launched)
                    context.startActivity(
                        BaseStationSetupActivity.create(context, OTAInstallAnalyticsSource.Setup),
                    )
                }
                // Web activation logs nothing beyond the shared event and passes "NoLocations" as
                // its source.
                SystemSetupTarget.WebActivation -> context.startActivity(
                    WebActivationActivity.createWithSource(context, "NoLocations"),
                )
                // Reactivation logs its own card-click event before the reactivation activity
                // starts.
                SystemSetupTarget.Reactivation -> {
                    analyticsRepository.send(analyticsEvent = AnalyticsEvent.Reactivation_Add_System_Card_Clicked)
                    context.startActivity(ReactivationActivity.create(context))
                }
            }
        },
        onSetupCameras = {
            analyticsRepository.send(analyticsEvent = AnalyticsEvent.Welcome_Screen_Enter_Setup_Camera)
            cameraInstaller.launch(CameraInstallArguments(true))
        },
        onShopNormeTra = {
            analyticsRepository.send(analyticsEvent = AnalyticsEvent.No_System_Shop_NormeTra)
            Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                    "https://shop.example/home-security-shop",
                    "app",
                    "get_started",
                ),
                context,
            )
        },
        onInstallingCamerasLearnMore = {
            Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                    "https://support.example/articles/cameras/how-to-install-cameras",
                    "App%20Help",
                    "CameraSetupPrep",
                ),
                context,
            )
        },
        onConfirmRequirements = {
            Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                    "https://support.example/articles/getting-started/system-requirements",
                    "App%20Help",
                    "WifiSetupPrep",
                ),
                context,
            )
        },
    )
    // Keyed on Unit, the shown event is sent once each time this composable enters composition, so
    // leaving the NoSystem state and coming back sends it again.
    LaunchedEffect(Unit) {
        analyticsRepository.send(analyticsEvent = AnalyticsEvent.No_System_Welcome_Shown)
    }
}

@Composable
private fun CamerasTab(modifier: Modifier = Modifier) {
    // Top spacing is added above the camera list, and the nested-scroll interop connection passes
    // scrolls between the list and the surrounding views.
    Surface(
        modifier = modifier
            .fillMaxSize()
            .padding(top = SsTheme.spacing.xs)
            // this is to allow the lazy vertical grid to know when to scroll if nested inside a
            // pager
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        DashboardCamerasScreen()
    }
}

/**
 * Hosts the timeline page and maps its callbacks to activity starts or navigator routes, and it
 * forwards the jump flow unchanged.
 */
@Composable
fun TimelineTab(
    navigator: Navigator,
    scrollToFlow: Flow<Event>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // A clip tap opens the recorded-clip viewer for that clip's camera uuid and event id, with
        // TIMELINE as the launch source. The third callback argument is not used.
        TimelinePage(
            onClipClick = { event, clip, _ ->
                context.startActivity(
                    CameraRecordedClipViewerActivity.create(
                        context = context,
                        cameraUuid = clip.uuid,
                        eventId = event.eventId,
                        launchSource = RecordedClipLaunchSource.TIMELINE,
                    )
                )
            },
            onClipUnavailableClick = { context.launchClipUnavailable() },
            scrollToFlow = scrollToFlow,
            onTryRecordingsClicked = {
                context.startActivity(WebCameraSubscriptionActivity.create(context, it))
            },
            onNavigateTo = { navigator.navigateTo(it) },
        )
    }
}

/**
 * Maps each My System entry to a destination. Several of them start TheActivity with a Parcelable
 * start destination under the "startDestination" extra, while others start dedicated activities or
 * push routes.
 */
@Composable
private fun MySystemTab(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
) {
    val context = LocalContext.current
    val activity = LocalActivity.current as FragmentActivity

    Surface(
        modifier = modifier.fillMaxSize(),
    ) {
        MySystemScreen(
            onLocationSettingsClick = {
                val intentTheActivity = Intent(context, TheActivity::class.java)
                intentTheActivity.putExtra(
                    "startDestination",
                    TheActivityStartDestination.LocationSettings() as Parcelable,
                )
                context.startActivity(intentTheActivity)
            },
            onTrustedProfilesClick = {
                context.startActivity(
                    createTrustedProfileIntent(context, isCreateEvent = false),
                )
            },
            onGeneralSettingsClick = { isSs3 ->
                if (isSs3) {
                    // For SS3 systems, general settings open TheActivity at the SS3 base-station
                    // settings destination. For other systems, GeneralSettingsActivity is built
                    // from the context cast to SSSimpleBaseActivity.
                    val intentTheActivity = Intent(context, TheActivity::class.java)
                    intentTheActivity.putExtra(
                        "startDestination",
                        TheActivityStartDestination.SS3BaseStationSettings() as Parcelable,
                    )
                    context.startActivity(intentTheActivity)
                } else {
                    context.startActivity(
                        GeneralSettingsActivity.create(context as SSSimpleBaseActivity),
                    )
                }
            },
            onDeviceSettingsClick = {
                navigator.navigateTo(DeviceSettingsNavGraph())
            },
            onCameraSettingsClick = {
                context.startActivity(
                    CameraSettingsActivity.create(context as SSSimpleBaseActivity),
                )
            },
            onAutomationsClick = {
                val intentTheActivity = Intent(context, TheActivity::class.java)
                intentTheActivity.putExtra(
                    "startDestination",
                    TheActivityStartDestination.Automations as Parcelable,
                )
                context.startActivity(intentTheActivity)
            },
            onPinUnlockClick = {
                context.startActivity(Intent(context, PINUnlockActivity::class.java))
            },
            onAlertsAndNotificationsClick = {
                context.startActivity(
                    Intent(context, AlertsNotificationsActivity::class.java),
                )
            },
            onMultiUserClick = { isSs3 ->
                if (isSs3) {
                    // For SS3 systems the multi-user entry logs a premium-feature click with
                    // source system_access and opens the monitoring upsell. For other systems it
                    // opens the users screen with a null argument.
                    analyticsRepository.send(
                        AnalyticsEvent.Upsell_Premium_Feature_Clicked,
                        "Source" to "system_access",
                    )
                    navigator.navigateTo(UpsellMonitoringRoute())
                } else {
                    val intentTheActivity = Intent(context, TheActivity::class.java)
                    intentTheActivity.putExtra(
                        "startDestination",
                        TheActivityStartDestination.Users(null) as Parcelable,
                    )
                    context.startActivity(intentTheActivity)
                }
            },
            onSettingsSearchClick = {
                navigator.navigateTo(
                    SettingsSearchRoute(source = SettingsSearchAnalytics.Source.MySystem),
                )
            },
        )
    }
}

@Composable
private fun DashboardTabRow(
    state: DashboardMainContentUiState,
    currentTab: DashboardTabType,
    onPageSelected: (DashboardTabType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The indicator is an empty lambda, so the selected tab is shown only by its icon and text
    // colour.
    TabRow(
        selectedTabIndex = currentTab.index,
        modifier = modifier.testTag("tab_row"),
        containerColor = SsTheme.colors.bgSurface,
        indicator = {},
    ) {
        // The tabs are built from state.tabs in order, so they line up one-to-one with the pager
        // pages.
        state.tabs.forEach { tabType ->
            when (tabType) {
                DashboardTabType.Overview -> DashboardTab(
                    modifier = Modifier.testTag("overview"),
                    text = when (state.overviewContent) {
                        // The Overview tab shows the alarm label only during an alarm and the
                        // status label otherwise. Listing every case keeps the when exhaustive, so
                        // a new OverviewContent value forces a choice of label here.
                        OverviewContent.Alarm -> stringResource(R.string.dashboard_tab_alarm_overview)
                        OverviewContent.Loading,
                        OverviewContent.NoSystem,
                        OverviewContent.Overview,
                        OverviewContent.OverviewV2,
                        OverviewContent.PinUnlock,
                        OverviewContent.WaitingForActivation,
                        -> stringResource(R.string.dashboard_tab_status)
                    },
                    icon = when (currentTab == DashboardTabType.Overview) {
                        // Each tab swaps between a selected and an unselected drawable by
                        // comparing its type with currentTab.
                        true -> R.drawable.ic_tablayout_status_selected
                        false -> R.drawable.ic_tablayout_status_unselected
                    },
                    isSelected = currentTab == DashboardTabType.Overview,
                    onClick = { onPageSelected(DashboardTabType.Overview) },
                )

                DashboardTabType.Cameras -> DashboardTab(
                    modifier = Modifier.testTag("cameras"),
                    text = stringResource(R.string.dashboard_tab_cameras),
                    icon = when (currentTab == DashboardTabType.Cameras) {
                        true -> R.drawable.ic_tablayout_camera_selected
                        false -> R.drawable.ic_tablayout_camera_unselected
                    },
                    isSelected = currentTab == DashboardTabType.Cameras,
                    onClick = { onPageSelected(DashboardTabType.Cameras) },
                )

                DashboardTabType.Timeline -> DashboardTab(
                    modifier = Modifier.testTag("timeline"),
                    text = stringResource(R.string.dashboard_tab_timeline),
                    icon = when (currentTab == DashboardTabType.Timeline) {
                        true -> R.drawable.ic_tablayout_timeline_selected
                        false -> R.drawable.ic_tablayout_timeline_unselected
                    },
                    isSelected = currentTab == DashboardTabType.Timeline,
                    onClick = { onPageSelected(DashboardTabType.Timeline) },
                )

                DashboardTabType.MySystem -> DashboardTab(
                    modifier = Modifier.testTag("my_system"),
                    text = stringResource(R.string.dashboard_tab_my_system),
                    icon = when (currentTab == DashboardTabType.MySystem) {
                        true -> R.drawable.ic_tablayout_my_system_selected
                        false -> R.drawable.ic_tablayout_my_system_unselected
                    },
                    isSelected = currentTab == DashboardTabType.MySystem,
                    onClick = { onPageSelected(DashboardTabType.MySystem) },
                )
            }
        }
    }
}

@Composable
private fun DashboardTab(
    text: String,
    icon: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label is kept to one ellipsized line and coloured by selection. The icon keeps its
    // drawable colours because its tint is Unspecified, and it is left out of accessibility
    // because its description is null, so the text label names the tab.
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = modifier,
        text = {
            BodyXsText(
                text,
                color = when (isSelected) {
                    true -> SsTheme.colors.buttonAction
                    false -> SsTheme.colors.textSecondary
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        icon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        },
    )
}

/**
 * Sends a tab-specific trigger name to initBraze on the hosting activity. It does nothing when the
 * context is not a ComponentActivity.
 */
internal fun nudgeBraze(context: Context, page: DashboardTabType) {
    val activity = context as? ComponentActivity ?: return

    // This local value shadows the page parameter, and each tab type maps to a fixed trigger name.
    val page = when (page) {
        DashboardTabType.Overview -> "onOverview"
        DashboardTabType.Cameras -> "onCameraListViewed"
        DashboardTabType.Timeline -> "onTimeline"
        DashboardTabType.MySystem -> "onMySystem"
    }

    activity.initBraze(page)
}
