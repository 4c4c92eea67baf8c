/*
 * Renders the dashboard's cameras tab from the state of a Koin-provided DashboardCamerasViewModel.
 * The outer overload builds a flow of process lifecycle states, gated on this page being resumed,
 * and passes it to the inner overload, which hands it to the view model as a Koin parameter. The
 * inner overload collects uiState and shows one of three views: a load-error view, a list of
 * camera cards built by HaveCamerasScreen, or a no-camera page. Card and panel callbacks run
 * through remembered activity-result launchers, and troubleshooting results go back to the view
 * model. Local Compose state tracks the kebab bottom sheet's camera, the recordings upsell dialog,
 * and the arguments kept for troubleshooting after a live stream. Pending events are handled one
 * per composition: only the first entry of uiState.events is passed to
 * DashboardCamerasEventHandler inside a keyed LaunchedEffect.
 */
package com.normetra.mobile.features.dashboard.cameras

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.cards.upsell.UpsellCard
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.data.models.extensions.getErrorAction
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.local.enums.ParentActivityType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootArguments
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity
import com.normetra.mobile.features.media.video.portrait_player.PortraitVideoConfig
import com.normetra.mobile.features.media.video.portrait_player.PortraitVideoPlayerActivity
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsBannerAction
import com.normetra.mobile.features.upsell.launchUpgrade
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Displays the cameras screen of the dashboard.
 */
@Composable
fun DashboardCamerasScreen(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    // The page's own lifecycle owner, so the wake-up flow can check whether this screen, rather
    // than the whole process, is resumed.
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // remember has no key, so the flow is built once with the first owner seen and is kept across
    // recompositions for as long as this call stays in the composition.
    val wakeUpCamerasFlow: Flow<Any> =
        remember { wakeUpCamerasFlow(lifecycleOwner) }

    // Delegates to the overload that takes the flow as a parameter; that overload passes it
    // through parametersOf when Koin creates the view model.
    DashboardCamerasScreen(
        modifier = modifier,
        wakeUpCamerasFlow = wakeUpCamerasFlow,
        scrollState = scrollState,
    )
}

/**
 * The viewModel default asks Koin for a DashboardCamerasViewModel built with wakeUpCamerasFlow as
 * its parameter. The analyticsRepository default is injected the same way. Callers can supply
 * either one directly instead.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun DashboardCamerasScreen(
    modifier: Modifier = Modifier,
    wakeUpCamerasFlow: Flow<Any>,
    viewModel: DashboardCamerasViewModel = koinViewModel { parametersOf(wakeUpCamerasFlow) },
    analyticsRepository: AnalyticsRepository = koinInject(),
    scrollState: ScrollState = rememberScrollState(),
) {
    // Used for every activity start below. Several branches cast it to Activity, and the panel
    // casts context.getActivity() further, so the screen has to be hosted by an activity context
    // for those casts to hold.
    val context = LocalContext.current
    // Delegated state: lambdas read uiState when they run, not when they were created, so click
    // handlers see the latest sid, upsell and flags. Collection pauses while the lifecycle is
    // below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Tied to this composition; sheet animations and snackbars launched on it are cancelled when
    // the screen leaves the composition.
    val scope = rememberCoroutineScope()
    // Remembered so queued snackbars survive recomposition; the same host is given to the event
    // handler.
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
    // The camera the kebab panel acts on. showBottomSheet sets it, and hideBottomSheet clears it
    // only once the sheet has actually finished hiding.
    var selectedCamera by remember { mutableStateOf<DashboardCamera?>(null) }

    // skipPartiallyExpanded together with a confirmValueChange that rejects PartiallyExpanded
    // leaves the sheet with two states only: fully expanded or hidden.
    val modalSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.PartiallyExpanded },
        )

    // Controls whether BottomPanel is in the composition at all, separately from the sheet's own
    // animated visibility.
    var isBottomSheetVisible by remember { mutableStateOf(false) }
    // Kept as a State object, not only as a delegate, because DashboardCamerasEventHandler
    // receives this State and can open the dialog from an event.
    val cameraRecUpsellDialogState = remember { mutableStateOf(false) }
    var cameraRecUpsellDialog by cameraRecUpsellDialogState
    // Troubleshooting arguments for the camera whose live stream was opened last
    var liveStreamTroubleshootArguments by remember { mutableStateOf<CameraTroubleshootArguments?>(null) }

    // Result ignored. Used both for adding a new camera and for resuming setup of a camera in
    // PendingSetup.
    val cameraInstallLauncher =
        rememberLauncherForActivityResult(CameraInstaller()) { }
    // Result ignored. Launches the intent the view model builds for the UPDATE_WIFI init-error
    // banner action.
    val updateWifiLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    // A result whose source is GENERIC is dropped here; a result with any other source goes to
    // viewModel.onTroubleshootResult.
    val troubleshootLauncher =
        rememberLauncherForActivityResult(CameraTroubleshootContract()) { result ->
            if (result.source != TroubleshootSource.GENERIC) viewModel.onTroubleshootResult(result)
        }
    // Unlike troubleshootLauncher, every result is forwarded with no source filter. This launcher
    // is only started from the live viewer's result callback.
    val liveStreamTroubleshootLauncher =
        rememberLauncherForActivityResult(CameraTroubleshootContract()) {
            viewModel.onTroubleshootResult(it)
        }

    // A successful result from the live viewer opens troubleshooting for the streamed camera
    val liveStreamLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The arguments are set in onLaunchLiveStream just before the viewer starts. If
                // they are null, as when this remembered state was rebuilt, the OK result is
                // ignored. Example: streaming camera "Porch" then getting RESULT_OK opens
                // troubleshooting with LIVESTREAM_INIT_ERROR for "Porch".
                liveStreamTroubleshootArguments?.let { arguments ->
                    liveStreamTroubleshootLauncher.launch(arguments)
                }
            }
        }

    // The camera is assigned before the visibility flag so the panel content has a camera on its
    // first composition.
    fun showBottomSheet(camera: DashboardCamera) {
        selectedCamera = camera
        isBottomSheetVisible = true
    }

    // Animates the sheet away, then clears both fields in invokeOnCompletion. That callback also
    // runs if the coroutine is cancelled, so the isVisible check keeps the state whenever the
    // sheet is still on screen.
    fun hideBottomSheet() {
        scope.launch { modalSheetState.hide() }.invokeOnCompletion {
            if (!modalSheetState.isVisible) {
                selectedCamera = null
                isBottomSheetVisible = false
            }
        }
    }

    fun showSnackbar(message: String) {
        scope.launch { snackbarHostState.showSnackbar(message) }
    }

    // Opens TheActivity at the camera reorder destination. The Parcelable cast selects the
    // Parcelable overload of putExtra under the "startDestination" key.
    fun launchCamerasReorderScreen() {
        val intent = Intent(context, TheActivity::class.java)
        intent.putExtra("startDestination", TheActivityStartDestination.CamerasReorder as Parcelable)
        context.startActivity(intent)
    }

    fun launchBaseStationWifiChange() {
        val intent = Intent(context, TheActivity::class.java)
        intent.putExtra(
            "startDestination",
            TheActivityStartDestination.BaseStationNetworkChange() as Parcelable,
        )
        context.startActivity(intent)
    }

    fun showCameraRecUpsellDialog() {
        cameraRecUpsellDialog = true
    }

    // With no sid in uiState the method returns early: no subscription screen opens and no
    // analytics event is sent.
    fun onCameraRecUpsellDialogConfirm() {
        val sid = uiState.sid ?: return
        context.startActivity(WebCameraSubscriptionActivity.create(context, sid))
        analyticsRepository.send(AnalyticsEvent.Upsell_Dialog_Recordings_Learn_More)
    }

    // Closes the dialog and logs the dismissal. Both the dialog's dismiss request and its
    // secondary button come here.
    fun dismissCameraRecUpsellDialog() {
        cameraRecUpsellDialog = false
        analyticsRepository.send(AnalyticsEvent.Upsell_Dialog_Recordings_Dismissed)
    }

    // Composed before the Scaffold and outside it, so the dialog floats over the whole screen
    // whenever the flag is true.
    if (cameraRecUpsellDialog) {
        CameraRecUpsellDialog(
            onConfirm = ::onCameraRecUpsellDialogConfirm,
            onDismiss = ::dismissCameraRecUpsellDialog,
        )
    }

    // testTagsAsResourceId exposes test tags as resource ids for UI tests. onFirstVisible is given
    // 1000 ms, and its block reads uiState when it fires, so the short video opens only if the
    // flag is already true at that moment.
    Scaffold(
        modifier =
            modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true }
                .onFirstVisible(1000L) {
                    // The video is marked as viewed before the player starts, so the view model's
                    // flag is updated even if the player never returns here.
                    if (uiState.shouldShowOdmonEnrollmentVideo) {
                        viewModel.markOdmonShortVideoViewed()
                        // The player is created with the underlying activity from
                        // context.getActivity(), not with the raw composition context.
                        context.startActivity(
                            PortraitVideoPlayerActivity.create(
                                context = context.getActivity(),
                                config = PortraitVideoConfig.OdmonShortVideo(),
                            ),
                        )
                    }
                },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->
        // The thumbnail width is reported to the view model once, on the first layout
        var thumbnailWidthSaved by remember { mutableStateOf(false) }

        // consumeWindowInsets marks the scaffold padding as already used by descendants without
        // padding the Box itself; the lists below apply their own padding.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .consumeWindowInsets(paddingValues)
                    .onGloballyPositioned { coordinates ->
                        if (!thumbnailWidthSaved) {
                            // Sends the Box's full width in pixels, measured after the first
                            // layout. Later resizes, such as rotation, are not reported because of
                            // the flag.
                            viewModel.saveThumbnailFromEvents(coordinates.size.width)
                            thumbnailWidthSaved = true
                        }
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            // Only FAILED replaces the content with the reload view. Every other loading state,
            // LOADING included, shows whatever cameras uiState holds.
            when (uiState.loadingState) {
                // Reload goes to viewModel.refreshCameras; the error view fills the whole Box.
                DashboardCamerasLoadingState.FAILED -> {
                    CamerasLoadError(modifier = Modifier.fillMaxSize(), onReload = { viewModel.refreshCameras() })
                }
                else -> {
                    // The branch depends only on the list. With LOADING and no cameras yet, the
                    // no-camera page shows until cameras arrive.
                    if (uiState.cameras.isNotEmpty()) {
                        // Each card callback either starts an activity here or calls back into the
                        // view model. onLaunchLiveStream stores the troubleshooting arguments
                        // first, so liveStreamLauncher's callback can open troubleshooting for
                        // that same camera. The settings icon is disabled while loadingState is
                        // LOADING.
                        HaveCamerasScreen(
                            modifier = modifier,
                            scrollState = scrollState,
                            cameras = uiState.cameras,
                            liveViewAvailable = uiState.liveViewAvailable,
                            showCamerasReorderButton = uiState.showCamerasReorderButton,
                            maximumCamerasReached = uiState.maximumCamerasReached,
                            refreshInProgress = uiState.loadingState == DashboardCamerasLoadingState.LOADING,
                            onSettings = {
                                context.startActivity(Intent(context, CameraSettingsActivity::class.java))
                            },
                            onAddCamera = {
                                cameraInstallLauncher.launch(CameraInstallArguments(true))
                            },
                            onTroubleshooting = {
                                troubleshootLauncher.launch(CameraTroubleshootArguments())
                            },
                            onLaunchLiveStream = { camera ->
                                liveStreamTroubleshootArguments =
                                    CameraTroubleshootArguments(
                                        source = TroubleshootSource.LIVESTREAM_INIT_ERROR,
                                        cameraName = camera.name,
                                        cameraUuid = camera.uuid,
                                        cameraModel = camera.model.toSs(),
                                    )
                                liveStreamLauncher.launch(
                                    CameraLiveViewerFullscreenActivity.createWithIndex(
                                        context,
                                        uiState.sid,
                                        viewModel.cameraIndex(camera),
                                        ParentActivityType.DASHBOARD_CAMERA_ACTIVITY,
                                    ),
                                )
                            },
                            onEmptyBattery = { camera ->
                                BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(
                                    context,
                                    camera.model.toSs(),
                                )
                            },
                            onFinishSetup = { camera ->
                                viewModel.logCameraSetupResumeAnalytics(camera = camera)
                                cameraInstallLauncher.launch(
                                    CameraInstallArguments.finishSetup(
                                        camera.uuid,
                                        camera.model.toSs(),
                                        camera.name,
                                    ),
                                )
                            },
                            onBannerViewed = { camera -> viewModel.onCameraBannerViewed(camera) },
                            cameraListUpsell = uiState.upsell,
                            onUpsellDismissed = viewModel::onUpsellDismissed,
                            onUpsellClicked = {
                                viewModel.onUpsellClicked()
                                uiState.upsell?.let { upsell ->
                                    val sid = uiState.sid ?: throw IllegalStateException("expected sid")
                                    // Reached only when uiState has an upsell. The sid check just
                                    // above throws IllegalStateException when sid is null, so an
                                    // upsell is expected only alongside a sid.
                                    upsell.launchUpgrade(context, sid)
                                }
                            },
                            onUpsellViewed = viewModel::onUpsellViewed,
                            onCamerasReorderClicked = ::launchCamerasReorderScreen,
                            onKebabClicked = { camera ->
                                showBottomSheet(camera)
                                viewModel.logKebabClickedAnalytic(camera)
                            },
                            canSetUpCamera = uiState.canSetUpCamera,
                            canAccessCameraSettings = uiState.canAccessCameraSettings,
                            onCameraHistoryClick = { camera -> viewModel.onCameraHistoryClick(camera) },
                            onCameraBannerClicked = { bannerType, camera ->
                                val source =
                                    when (bannerType) {
                                        // The three battery banner levels share one
                                        // troubleshooting source; the launch itself happens after
                                        // the when, at the shared source?.let.
                                        BannerInfoType.LOW_BATTERY,
                                        BannerInfoType.CRITICAL_BATTERY,
                                        BannerInfoType.NO_BATTERY,
                                        -> TroubleshootSource.CAMERA_CARD_BATTERY_BANNER
                                        // Connection banners use the shared launch as well, with
                                        // their own source.
                                        BannerInfoType.POOR_CONNECTION -> TroubleshootSource.CAMERA_CARD_CONNECTION_BANNER
                                        // Init-error banners act directly inside this branch and
                                        // then yield null, so the shared launch below is skipped
                                        // for them.
                                        BannerInfoType.INIT_ERROR -> {
                                            // Null when the camera's status is not
                                            // InitializationError. Then getErrorAction is not
                                            // called and the else branch does nothing.
                                            val errorType =
                                                (camera.status as? DashboardCameraStatus.InitializationError)?.errorType
                                            when (errorType?.getErrorAction()) {
                                                // Both Wi-Fi error actions open troubleshooting with
                                                // the init-error banner source, carrying the
                                                // camera's uuid, name and model.
                                                CameraSettingsBannerAction.WIFI_AP,
                                                CameraSettingsBannerAction.WIFI_INTERNET,
                                                -> {
                                                    troubleshootLauncher.launch(
                                                        CameraTroubleshootArguments(
                                                            source = TroubleshootSource.CAMERA_CARD_INIT_ERROR_BANNER,
                                                            cameraUuid = camera.uuid,
                                                            cameraName = camera.name,
                                                            cameraModel = camera.model.toSs(),
                                                        ),
                                                    )
                                                }
                                                // The view model may return no intent; in that case
                                                // nothing is launched. The cast needs context to be
                                                // an Activity.
                                                CameraSettingsBannerAction.UPDATE_WIFI -> {
                                                    viewModel.getUpdateWifiIntent(context as Activity, camera.uuid)
                                                        ?.let { updateWifiLauncher.launch(it) }
                                                }
                                                // Places a call to the customer support number; it
                                                // also requires an Activity context.
                                                CameraSettingsBannerAction.CALL_SUPPORT -> {
                                                    Utility.callServiceNumber(
                                                        context as Activity,
                                                        Utility.PhoneNumber.CUSTOMER_SUPPORT,
                                                    )
                                                }
                                                // Opens a fixed support article about resetting the
                                                // camera in the browser.
                                                CameraSettingsBannerAction.HEALTH_RECOVERABLE -> {
                                                    Utility.openUrlInBrowser(
                                                        "https://support.vendor.example/articles/outdoor-camera/how-to-reset-the-wireless-outdoor-security-camera/651eb7db4ccaae0b11119bc8",
                                                        context,
                                                    )
                                                }
                                                else -> {}
                                            }
                                            // The branch's value: null skips the shared
                                            // troubleshooting launch, since the action was already
                                            // taken above.
                                            null
                                        }
                                        else -> null
                                    }
                                source?.let {
                                    // Runs only for the battery and connection banners, passing
                                    // the chosen source with the camera's identity.
                                    troubleshootLauncher.launch(
                                        CameraTroubleshootArguments(
                                            source = it,
                                            cameraUuid = camera.uuid,
                                            cameraName = camera.name,
                                            cameraModel = camera.model.toSs(),
                                        ),
                                    )
                                }
                            },
                        )
                    } else {
                        // The no-camera page: each action sends its analytics event before it
                        // launches or opens anything. Setup uses the same install launcher and
                        // arguments as the list's add-camera button.
                        NoCameraPage(
                            modifier = modifier,
                            canSetUpCamera = uiState.canSetUpCamera,
                            onSetupCamera = {
                                analyticsRepository.send(AnalyticsEvent.No_Camera_Setup_Camera)
                                cameraInstallLauncher.launch(CameraInstallArguments(true))
                            },
                            onTroubleshooting = {
                                analyticsRepository.send(AnalyticsEvent.Camera_Troubleshoot)
                                troubleshootLauncher.launch(CameraTroubleshootArguments())
                            },
                            onShop = {
                                analyticsRepository.send(
                                    AnalyticsEvent.No_Camera_Shop_Normetra,
                                    "location" to "camera_tab",
                                )
                                Utility.openUrlInBrowser(
                                    UrlUtils.getFormattedCampaignUrl(
                                        "https://www.vendor.example/home-security-shop",
                                        "app",
                                        "get_started",
                                    ),
                                    context,
                                )
                            },
                        )
                    }
                }
            }
            // The panel exists only while the flag is set; its dismiss callback is
            // hideBottomSheet, which removes it only once the sheet has finished hiding.
            if (isBottomSheetVisible) {
                BottomPanel(
                    Modifier.semantics { testTagsAsResourceId = true },
                    modalSheetState,
                    ::hideBottomSheet,
                ) {
                    // If selectedCamera is null, the panel renders with no content.
                    selectedCamera?.let { camera ->
                        val contentfulService: SSContentfulService =
                            (context.getActivity() as AndroidScopeComponent).scope.get()
                        // Keyed on the model, so troubleshooting content preloads once when the
                        // panel opens and again only if the model changes. The service comes from
                        // the activity's Koin scope, which requires that activity to implement
                        // AndroidScopeComponent.
                        LaunchedEffect(camera.model) {
                            viewModel.preloadCameraTroubleshootingScreen(camera.model, contentfulService)
                        }
                        // Read from uiState on each recomposition, so the settings entry follows
                        // permission changes while the panel is open.
                        val showSettingsIcon = uiState.canAccessCameraSettings
                        // The settings and troubleshoot actions close the sheet after starting
                        // their activity; close only hides it. The settings and close actions log
                        // a kebab item analytic, and the troubleshoot action does not.
                        KebabMenuBottomPanel(
                            camera = camera,
                            canAccessCameraSettings = showSettingsIcon,
                            onCameraSettingsClick = {
                                viewModel.logKebabItemClickedAnalytic(camera, "camera_settings")
                                context.startActivity(
                                    CameraSettingsActivity.createWithCameraUuid(
                                        context.getActivity() as SSSimpleBaseActivity,
                                        camera.uuid,
                                        true,
                                        false,
                                    ),
                                )
                                scope.launch { hideBottomSheet() }
                            },
                            onCameraTroubleshootClicked = {
                                troubleshootLauncher.launch(
                                    CameraTroubleshootArguments(
                                        source = TroubleshootSource.CAMERA_CARD_PANEL,
                                        cameraUuid = camera.uuid,
                                        cameraName = camera.name,
                                        cameraModel = camera.model.toSs(),
                                    ),
                                )
                                scope.launch { hideBottomSheet() }
                            },
                            onCloseClick = {
                                viewModel.logKebabItemClickedAnalytic(camera, "close_modal")
                                hideBottomSheet()
                            },
                            onPrivacySwitchChanged = { isEnablePrivacy ->
                                viewModel.onCameraPrivacySwitchChanged(camera, isEnablePrivacy)
                            },
                        )
                    }
                }
            }
        }
        // Only the head of the event queue is handled in each composition. Once the handler
        // removes it from uiState.events, the next event becomes first and, being a different key,
        // starts a new effect.
        uiState.events.firstOrNull()?.let { event ->
            val snackbarMessage =
                when (event) {
                    is DashboardCamerasEvent.CameraRecordingNotFound -> {
                        // stringResource can only run during composition, so the message is
                        // resolved here and not inside the effect. Only CameraRecordingNotFound
                        // gets a message; every other event gets null.
                        stringResource(R.string.no_recordings, event.cameraName)
                    }
                    else -> null
                }
            // Keyed on the event, so recompositions with an equal event at the head do not run the
            // handler again. The handler is called with the effect's own CoroutineScope.
            LaunchedEffect(event) {
                // The handler runs the event's action, then marks the event handled.
                DashboardCamerasEventHandler(
                    event,
                    context,
                    snackbarMessage,
                    viewModel,
                    scope,
                    snackbarHostState,
                    cameraRecUpsellDialogState,
                )(this)
            }
        }
    }
}

/**
 * Opens the recorded clip viewer for the given camera uuid at the clip identified by the event's
 * eventId, with CAMERA_CARD as the launch source.
 */
internal fun launchRecordedClipView(
    context: Context,
    event: Event,
    uuid: String,
) {
    context.startActivity(
        CameraRecordedClipViewerActivity.create(
            context,
            uuid,
            event.eventId,
            RecordedClipLaunchSource.CAMERA_CARD,
            false,
        ),
    )
}

/**
 * Stateless list body: every action is a callback to the caller. It lays out a header with
 * optional reorder and settings icons, an optional upsell card, one card per camera, an optional
 * add button, the help text and link, and a maximum-reached notice.
 */
@Composable
private fun HaveCamerasScreen(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    cameras: List<DashboardCamera> = emptyList(),
    liveViewAvailable: Boolean,
    showCamerasReorderButton: Boolean,
    maximumCamerasReached: Boolean = false,
    refreshInProgress: Boolean = false,
    onSettings: () -> Unit,
    onAddCamera: () -> Unit,
    onTroubleshooting: () -> Unit,
    onBannerViewed: (DashboardCamera) -> Unit = {},
    onLaunchLiveStream: (DashboardCamera) -> Unit,
    onEmptyBattery: (DashboardCamera) -> Unit,
    onFinishSetup: (DashboardCamera) -> Unit,
    cameraListUpsell: SsUpsell? = null,
    onUpsellClicked: () -> Unit = {},
    onUpsellViewed: () -> Unit = {},
    onUpsellDismissed: () -> Unit = {},
    onKebabClicked: (DashboardCamera) -> Unit = {},
    onCamerasReorderClicked: () -> Unit = {},
    canSetUpCamera: Boolean,
    canAccessCameraSettings: Boolean,
    onCameraHistoryClick: (DashboardCamera) -> Unit,
    onCameraBannerClicked: (BannerInfoType, DashboardCamera) -> Unit,
) {
    // Padding comes before verticalScroll, so the horizontal inset belongs to the viewport and the
    // scrolled content stays inside it.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(horizontal = SsTheme.spacing.m)
                .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title's weight(1f) takes all the width left over, which keeps the icons against the
        // end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitleMediumText(text = stringResource(R.string.simplicams), modifier = Modifier.weight(1f))

            // The reorder icon appears only when the view model allows reordering.
            if (showCamerasReorderButton) {
                IconButton(onClick = onCamerasReorderClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_list_order_24),
                        contentDescription = stringResource(R.string.reorder_cameras_icon_desc),
                        tint = SsTheme.colors.linkDefault,
                    )
                }
            }

            // Settings is hidden without access and disabled while a refresh is in progress.
            if (canAccessCameraSettings) {
                IconButton(
                    onClick = onSettings,
                    modifier = Modifier.testTag("camera_settings"),
                    enabled = !refreshInProgress,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_settings),
                        contentDescription = stringResource(id = R.string.camera_settings_icon_content_description),
                        tint = SsTheme.colors.linkDefault,
                    )
                }
            }
        }

        // LaunchedEffect is keyed on the upsell value, so onUpsellViewed fires once per distinct
        // upsell, and again if the card leaves the composition and returns.
        cameraListUpsell?.let { ssUpsell ->
            LaunchedEffect(ssUpsell) {
                onUpsellViewed()
            }

            // A missing title or link text becomes an empty string, and chipText is passed as it
            // is.
            UpsellCard(
                modifier =
                    Modifier.padding(
                        horizontal = SsTheme.spacing.m,
                        vertical = SsTheme.spacing.s,
                    ),
                bodyText = ssUpsell.title.orEmpty(),
                actionText = ssUpsell.linkText.orEmpty(),
                onCardClicked = onUpsellClicked,
                pillText = ssUpsell.chipText,
                onClose =
                    if (ssUpsell.redisplayDays > 0) {
                        // Dismissal is offered only when redisplayDays is above 0. For 0 or a
                        // negative value, onClose is null.
                        onUpsellDismissed
                    } else {
                        null
                    },
                icon = R.drawable.ic_tablayout_camera_unselected,
            )
        }

        // The cards have no keys, so their remembered state is tied to list position: after a
        // reorder, a position's state serves whichever camera is now there.
        cameras.forEach { camera ->
            val updatedCamera by rememberUpdatedState(camera)

            CameraCard(
                modifier = Modifier.padding(bottom = SsTheme.spacing.m),
                camera = updatedCamera,
                liveViewAvailable = liveViewAvailable,
                isLoadingRecordings = updatedCamera.isLoadingRecordings,
                onLiveClick =
                    OnLiveClick {
                        // Chosen by status at click time. BatteryEmpty shows the charging
                        // instructions; Online, Offline and InitializationError open the live
                        // stream; any other status ignores the click.
                        when (updatedCamera.status) {
                            is DashboardCameraStatus.BatteryEmpty -> onEmptyBattery(updatedCamera)
                            is DashboardCameraStatus.Online,
                            is DashboardCameraStatus.Offline,
                            is DashboardCameraStatus.InitializationError,
                            -> onLaunchLiveStream(updatedCamera)
                            else -> {}
                        }
                    },
                onPendingSetupClick =
                    OnPendingSetupClick {
                        // Compared by equality, so only the PendingSetup status resumes setup; any
                        // other status ignores the click.
                        if (updatedCamera.status == DashboardCameraStatus.PendingSetup) {
                            onFinishSetup(updatedCamera)
                        }
                    },
                onHistoryClick = { onCameraHistoryClick(camera) },
                onBannerViewed = { onBannerViewed(updatedCamera) },
                onKebabClick = { onKebabClicked(updatedCamera) },
                onBannerClicked = { bannerType -> onCameraBannerClicked(bannerType, updatedCamera) },
            )
        }

        // Shown only when the user may set up a camera, independent of maximumCamerasReached.
        if (canSetUpCamera) {
            Button(
                text = stringResource(R.string.add_camera_button_text),
                onClick = onAddCamera,
                modifier = Modifier.padding(vertical = SsTheme.spacing.m),
                icon = R.drawable.ic_add_blue_24dp,
            )
        }

        // The help title and troubleshooting link are always shown, whatever the number of cameras
        // or permissions.
        TitleMediumText(
            text = stringResource(R.string.dashboard_no_camera_need_help),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )

        Link(
            text = stringResource(R.string.dashboard_no_camera_troubleshooting),
            modifier = Modifier.fillMaxWidth(),
            onClick = onTroubleshooting,
        )

        // The notice shows only when the view model reports that the camera maximum is reached.
        when {
            maximumCamerasReached -> {
                Text(
                    text = stringResource(R.string.camera_max_reached_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = SsTheme.spacing.m),
                    color = SsTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Extra space at the bottom so the last item can scroll clear of the screen edge.
        Spacer(Modifier.height(SsTheme.spacing.xl))
    }
}

/**
 * Both the dismiss request and "maybe later" call onDismiss, so either one closes the dialog and
 * logs the dismissed analytic. "Learn more" calls onConfirm only.
 */
@Composable
private fun CameraRecUpsellDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    InfoDialog(
        headline = stringResource(R.string.unlock_recorded_footage),
        body = stringResource(R.string.unlock_recorded_footage_body_text),
        onDismissRequest = { onDismiss() },
        buttons = {
            Button(
                text = stringResource(R.string.learn_more),
                onClick = { onConfirm() },
            )
            Button(
                text = stringResource(id = R.string.maybe_later),
                onClick = { onDismiss() },
                hierarchy = Button.Hierarchy.Secondary,
            )
        },
    )
}

/**
 * Preview using the default empty camera list and no upsell, so only the header, add button, help
 * text and link render.
 */
@Composable
@Preview
private fun PreviewDashboardCamerasScreen() {
    SsTheme {
        HaveCamerasScreen(
            scrollState = rememberScrollState(),
            liveViewAvailable = true,
            showCamerasReorderButton = true,
            onSettings = {},
            onAddCamera = {},
            onTroubleshooting = {},
            onLaunchLiveStream = {},
            onEmptyBattery = {},
            onFinishSetup = {},
            canSetUpCamera = true,
            canAccessCameraSettings = true,
            onCameraHistoryClick = {},
            onCameraBannerClicked = { _, _ -> },
        )
    }
}

// Passes process lifecycle states through while the page is resumed
private fun wakeUpCamerasFlow(pageLifecycleOwner: LifecycleOwner): Flow<Any> {
    // Read when the filter runs, so the check uses the page's state at emission time, not at
    // collection start.
    val pageLifecycle = pageLifecycleOwner.lifecycle
    val processLifecycle = ProcessLifecycleOwner.get().lifecycle
    // currentStateFlow is a StateFlow: it delivers the process's current state on collection and
    // then each distinct change. States emitted while the page is not resumed are dropped and are
    // not replayed when it resumes.
    return processLifecycle.currentStateFlow.filter {
        pageLifecycle.currentState == Lifecycle.State.RESUMED
    }
}
