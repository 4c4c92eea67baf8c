/*
 * Renders one camera as a dashboard card: a header row with icon, name, optional plan and status
 * indicators, then an optional banner, then a video-shaped area whose content depends on the
 * camera status. CameraCard picks that area's layout from DashboardCameraStatus: PendingSetup gets
 * a finish-setup prompt, and every other status gets CompletedSetup, which is a thumbnail with
 * live and history buttons. TopRow switches on the same status to choose between battery, offline,
 * power and connectivity indicators. User actions leave the card only through the callbacks passed
 * into CameraCard, and the only state it holds is the banner's visibility and view-reported flags.
 * The preview functions at the end render the card once for each status.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonType
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.extension.toConnectivityStatus
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.ButtonText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Public entry point that lays out header, banner and video area top to bottom inside one Card.
 * OnLiveClick and OnPendingSetupClick are wrapper types whose value property is handed to the
 * buttons as their click handler. When isLoadingRecordings is true, a blocking spinner is drawn
 * over the video area only.
 */
@Composable
fun CameraCard(
    modifier: Modifier = Modifier,
    camera: DashboardCamera,
    liveViewAvailable: Boolean,
    isLoadingRecordings: Boolean = false,
    onKebabClick: () -> Unit,
    onLiveClick: OnLiveClick,
    onHistoryClick: (cameraId: String) -> Unit,
    onPendingSetupClick: OnPendingSetupClick,
    onBannerViewed: () -> Unit = {},
    onBannerClicked: (BannerInfoType) -> Unit,
) = ContentfulStringProvider {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The header is always drawn. The banner sits between the header and the video area
            // and takes no space at all when bannerInfo is null.
            TopRow(camera = camera, onKebabClick = onKebabClick)
            if (camera.bannerInfo != null) {
                CameraBanner(
                    info = camera.bannerInfo,
                    onBannerViewed = onBannerViewed,
                    onBannerClicked = onBannerClicked,
                )
            }
            // aspectRatio is width divided by height, so the video area's height follows the card
            // width. For example, 2.12 on a 360dp-wide card gives a box about 170dp tall.
            // Everything the status branches emit is stacked inside this Box, starting from the
            // top-left corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(camera.aspectRatio)
                    .background(color = SsTheme.colors.bgSurfaceVideoFixed),
                contentAlignment = Alignment.TopStart,
            ) {
                // InitializationError, Offline, Online and BatteryEmpty all get the full controls
                // with the live click wired in. OtaInProgress uses the same layout but passes a
                // null live click, which leaves the live button visible yet disabled while an
                // update runs.
                when (camera.status) {
                    is DashboardCameraStatus.InitializationError,
                    is DashboardCameraStatus.Offline,
                    is DashboardCameraStatus.Online,
                    is DashboardCameraStatus.BatteryEmpty,
                    ->
                        CompletedSetup(
                            camera = camera,
                            liveViewAvailable = liveViewAvailable,
                            onLiveClick = onLiveClick,
                            onHistoryClick = onHistoryClick,
                        )

                    // PendingSetup is matched by equality rather than with is, so it is a single
                    // object and not a class with data.
                    DashboardCameraStatus.PendingSetup ->
                        PendingSetup(
                            camera = camera,
                            onPendingSetupClick = onPendingSetupClick,
                        )

                    is DashboardCameraStatus.OtaInProgress ->
                        CompletedSetup(
                            camera = camera,
                            liveViewAvailable = liveViewAvailable,
                            onLiveClick = null,
                            onHistoryClick = onHistoryClick,
                        )
                }

                // The overlay is emitted last in the Box, so it is drawn above the thumbnail and
                // buttons. It does not reach the header or the banner.
                if (isLoadingRecordings) {
                    LoadingOverlay()
                }
            }
        }
    }
}

/**
 * Covers its whole parent with the page colour at 30% opacity and a centred spinner. The empty
 * pointerInput makes the overlay a pointer-input target, so taps land on it rather than on the
 * buttons underneath while loading.
 */
@Composable
private fun LoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPage.copy(alpha = 0.3f))
            .pointerInput(Unit) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}

/**
 * Shows bannerInfo as an alert or info banner and reports a view through onBannerViewed. A view
 * counts only once the banner's window bounds overlap its parent's bounds, and only for the
 * BATTERY, TEMPERATURE and POWER types.
 */
@Composable
private fun CameraBanner(
    info: BannerInfo,
    onBannerViewed: () -> Unit,
    onBannerClicked: (BannerInfoType) -> Unit,
) {
    // Updated from layout callbacks below; changing it restarts the LaunchedEffect that reports
    // views.
    var isViewVisible by remember { mutableStateOf(false) }
    // Kept with remember, so onBannerViewed fires at most once while this banner stays in
    // composition, however often it scrolls in and out of view.
    var viewAnalyticsSent by remember { mutableStateOf(false) }
    // The three battery problems, poor connection and init errors use the alert style. Every other
    // type, including the ones that report views, uses the info style.
    val isAlert = info.type in listOf(
        BannerInfoType.NO_BATTERY,
        BannerInfoType.LOW_BATTERY,
        BannerInfoType.CRITICAL_BATTERY,
        BannerInfoType.POOR_CONNECTION,
        BannerInfoType.INIT_ERROR,
    )

    // Keyed on visibility, so the check runs again each time the banner becomes visible or hidden,
    // not on every recomposition.
    LaunchedEffect(isViewVisible) {
        if (isViewVisible && !viewAnalyticsSent && info.type in listOf(
                BannerInfoType.BATTERY,
                BannerInfoType.TEMPERATURE,
                BannerInfoType.POWER,
            )
        ) {
            viewAnalyticsSent = true
            onBannerViewed()
        }
    }
    // Compares the banner's window bounds with its parent's. Edges that only touch do not count as
    // overlap, and if no parent coordinates exist the banner is treated as not visible.
    Box(
        modifier = Modifier.onGloballyPositioned {
            val parentBounds = it.parentLayoutCoordinates?.boundsInWindow()
            val childBounds = it.boundsInWindow()
            isViewVisible = parentBounds?.overlaps(childBounds) ?: false
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // linkText and onClickLink both come from actionText, so when actionText is null the
        // banner gets neither link text nor a handler. The click passes the banner's type back to
        // the caller.
        Banner(
            description = info.message.value,
            type = if (isAlert) BannerType.Alert else BannerType.Info,
            linkText = info.actionText?.value?.toString(),
            onClickLink = info.actionText?.let {
                {
                    onBannerClicked(info.type)
                }
            },
        )
    }
}

/**
 * Emits the thumbnail and the control column directly into the caller's Box, so the controls stack
 * on top of the thumbnail. onLiveClick is nullable so the OTA branch can show a disabled live
 * button.
 */
@Composable
private fun CompletedSetup(
    camera: DashboardCamera,
    liveViewAvailable: Boolean,
    onLiveClick: OnLiveClick?,
    onHistoryClick: ((videoId: String) -> Unit),
) {
    // Icon with Color.Unspecified applies no tint, so the thumbnail bitmap keeps its own colours
    // while stretched to fill the area. Without a thumbnail, nothing is drawn here.
    camera.thumbnail?.let {
        Icon(
            bitmap = it,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = Color.Unspecified,
        )
    }
    // When a thumbnail exists, Color.Unspecified is used instead of the fixed page colour, so that
    // colour is not painted over the image. Without a thumbnail, the fixed video page colour fills
    // the area behind the buttons.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (camera.thumbnail != null) Color.Unspecified else SsTheme.colors.bgPageVideoFixed,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The buttons are centred both ways inside the video area, with the optional beta label
        // directly under them.
        CameraCardControls(
            cameraUuid = camera.uuid,
            liveViewAvailable = liveViewAvailable,
            onLiveClick = onLiveClick,
            onHistoryClick = onHistoryClick,
        )
        // The label is white from a fixed colour resource rather than a theme colour, since it
        // always sits on video or the fixed dark background.
        if (camera.lgpIndicationAvailable) {
            TitleMediumText(
                stringResource(R.string.scout_lgp_beta_card_indication),
                modifier = Modifier.padding(horizontal = 40.dp),
                color = colorResource(com.normetra.mobile.compose_ui.R.color.ss_white),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * A wrap-content row of overlay-style buttons spaced by the theme's xs spacing. History is always
 * present, while live depends on liveViewAvailable.
 */
@Composable
private fun CameraCardControls(
    modifier: Modifier = Modifier,
    cameraUuid: String,
    liveViewAvailable: Boolean,
    onLiveClick: OnLiveClick? = null,
    onHistoryClick: (videoId: String) -> Unit,
) = Row(
    modifier = modifier.wrapContentSize(),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
) {
    // liveViewAvailable decides whether the live button exists at all, and onLiveClick decides
    // whether it is enabled. Passing a non-null click while liveViewAvailable is false shows
    // nothing.
    if (liveViewAvailable) {
        SmallButton(
            type = SmallButtonType.Overlay,
            text = stringResource(id = R.string.live_stream),
            enabled = onLiveClick != null,
            icon = com.normetra.mobile.compose_ui.R.drawable.ic_camera,
            onClick = onLiveClick?.value,
        )
    }
    // The history click passes the camera's uuid back to the caller rather than any value from a
    // recording.
    SmallButton(
        type = SmallButtonType.Overlay,
        text = stringResource(id = R.string.history),
        icon = R.drawable.ic_history,
    ) {
        onHistoryClick(cameraUuid)
    }
}

/**
 * Prompt shown instead of video controls while setup is unfinished: the model's outline icon
 * tinted white, a title, a body text and a link. The link fires onPendingSetupClick.
 */
@Composable
private fun PendingSetup(
    camera: DashboardCamera,
    onPendingSetupClick: OnPendingSetupClick,
) = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // ContentScale.None draws the loaded image at its own size without scaling, and the tint
    // recolours all of its opaque pixels to the fixed white shape colour.
    AsyncImage(
        model = camera.outlineIcon?.value,
        contentDescription = null,
        contentScale = ContentScale.None,
        colorFilter = ColorFilter.tint(SsTheme.colors.shapeWhiteFixed),
    )
    ButtonText(
        stringResource(R.string.camera_card_unfinished_setup_title),
        modifier = Modifier.padding(top = 5.dp),
        color = colorResource(com.normetra.mobile.compose_ui.R.color.ss_white),
    )
    BodyMediumText(
        stringResource(R.string.camera_card_unfinished_setup_body),
        modifier = Modifier.padding(
            top = SsTheme.spacing.xs,
            start = SsTheme.spacing.xs,
            end = SsTheme.spacing.xs,
        ),
        textAlign = TextAlign.Center,
        color = colorResource(com.normetra.mobile.compose_ui.R.color.ss_white),
    )
    // This link is the only way out of this state from the video area; the header shows no kebab
    // for PendingSetup.
    Link(
        text = stringResource(R.string.finish_setup_underlined),
        onClick = onPendingSetupClick.value,
    )
}

/**
 * Header with the model icon, name and optional plan on the left and status indicators on the
 * right. It ends with a kebab menu icon for every status except PendingSetup.
 */
@Composable
private fun TopRow(
    camera: DashboardCamera,
    onKebabClick: () -> Unit,
) {
    // The 52dp minimum height keeps the header the same height whether or not a plan line or
    // indicators are present.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 52.dp)
            .padding(
                start = SsTheme.spacing.s,
                end = SsTheme.spacing.m,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Padding is applied after size, so the end padding is taken out of the 32dp box and the
        // image itself is slightly narrower than 32dp.
        AsyncImage(
            model = camera.outlineIcon?.value,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .padding(end = SsTheme.spacing.xxs),
        )

        // weight(1f) gives the name column all the leftover width, which pushes the indicators and
        // the kebab against the end padding.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleMediumText(text = camera.name)
            camera.planName?.let {
                BodySmallText(text = it.value)
            }
        }
        // Binding the status to a val lets each branch read its own fields, such as batteryLevel,
        // after the type check.
        when (val status = camera.status) {
            is DashboardCameraStatus.BatteryEmpty -> {
                // Shows a battery indicator with a fixed value of 0 and description text, and only
                // when batteryLevel is non-null. The level itself is not read, so 0f and 35f
                // render the same.
                status.batteryLevel?.let {
                    PowerStatus(
                        powerStatus = PowerStatus.Battery(batteryValue = 0),
                        textType = PowerStatusText.DESCRIPTION,
                    )
                }
            }

            is DashboardCameraStatus.Offline,
            is DashboardCameraStatus.InitializationError,
            ->
                ConnectivityStatus(status = ConnectivityStatus.OFFLINE)

            is DashboardCameraStatus.Online ->
                TopRowMetrics(
                    batteryLevel = status.batteryLevel,
                    isCharging = status.batteryIsCharging,
                    connectionStrength = camera.connectionStrength,
                    batterySupported = camera.isBatterySupported,
                )

            is DashboardCameraStatus.OtaInProgress ->
                TopRowMetrics(
                    batteryLevel = status.batteryLevel,
                    isCharging = status.batteryIsCharging,
                    connectionStrength = camera.connectionStrength,
                    batterySupported = camera.isBatterySupported,
                )

            // PendingSetup shows no indicators here; its prompt is drawn in the video area
            // instead.
            DashboardCameraStatus.PendingSetup -> {}
        }
        // The test tag joins the camera name with a suffix; for example, "One Cam" gives "One
        // Cam_camera_card_kebab_button".
        if (camera.status != DashboardCameraStatus.PendingSetup) {
            Icon(
                painter = painterResource(id = R.drawable.ic_kebab_horizontal),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = SsTheme.spacing.xs)
                    .clickable(onClick = onKebabClick)
                    .testTag(camera.name + "_camera_card_kebab_button"),
                tint = SsTheme.colors.shape,
            )
        }
    }
}

/**
 * Render composable depending of the camera power source, battery level and connection strength
 */
@Composable
private fun TopRowMetrics(
    batteryLevel: Float?,
    isCharging: Boolean,
    connectionStrength: CameraConnectionStrength?,
    batterySupported: Boolean?,
) {
    // with makes the nullable batterySupported the receiver, so this in the branches below is a
    // Boolean? that can be false, true or null.
    with(batterySupported) {
        when {
            // Only an explicit false shows the mains-powered indicator; null fails this check and
            // falls through.
            this?.not() == true -> {
                PowerStatus(powerStatus = PowerStatus.Powered)
            }

            // Battery support also needs a known level. toInt truncates, so 80.9f shows as 80, and
            // a true flag with a null level shows no power indicator.
            this == true && batteryLevel != null -> {
                PowerStatus(
                    powerStatus = PowerStatus.Battery(
                        batteryValue = batteryLevel.toInt(),
                        isCharging = isCharging,
                    ),
                )
            }

            else -> Unit
        }

        // spacer only if two indicators present
        if (this != null && connectionStrength != null) {
            Spacer(modifier = Modifier.width(SsTheme.spacing.xs))
        }

        // Connectivity is shown icon-only with showStatusText false to save header width. It is
        // skipped when the strength is unknown.
        connectionStrength?.let {
            ConnectivityStatus(status = it.toConnectivityStatus(), showStatusText = false)
        }
    }
}

/**
 * Each preview builds the same DashboardCamera and changes only the fields named in its title.
 * Here it is BatteryEmpty with a level of 0f, which is non-null, so the header shows the
 * zero-battery indicator.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardBatteryEmpty() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.BatteryEmpty(batteryLevel = 0f),
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * Offline status shows the offline connectivity indicator in the header, and the video area still
 * has enabled live and history buttons.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardOffline() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.Offline,
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * InitializationError is drawn like Offline, with an offline indicator and the full controls,
 * since no bannerInfo is set to show the error.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardOfflineInitErrors() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.InitializationError(DeviceInitializationError.ERROR_WIFI_AP),
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * Online with isBatterySupported true and 80f gives a battery indicator at 80, a spacer, and an
 * icon-only strong connectivity indicator.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardOnline() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.Online(batteryLevel = 80f, batteryIsCharging = false),
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * Same as the online preview except the level is 10f, so the battery indicator receives 10.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardBatteryLow() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.Online(batteryLevel = 10f, batteryIsCharging = false),
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * Differs from the offline preview only in privacyShutterState being ON.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardOfflineWithShutter() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.ON,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.Offline,
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * PendingSetup hides the header indicators and kebab and replaces the buttons with the
 * finish-setup prompt.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardPendingSetup() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.PendingSetup,
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}

/**
 * OtaInProgress shows the same header metrics as Online, but the live button is disabled because
 * CameraCard passes a null live click for this status.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewCameraCardOta() {
    SsTheme {
        CameraCard(
            camera = DashboardCamera(
                uuid = "",
                model = PbCameraModel.UNKNOWN_CAMERA_MODEL,
                privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                productImage = null,
                name = "One Cam",
                status = DashboardCameraStatus.OtaInProgress(batteryLevel = 80f, batteryIsCharging = false),
                connectionStrength = CameraConnectionStrength.STRONG,
                aspectRatio = 2.12f,
                isBatterySupported = true,
                outlineIcon = null,
                planName = null,
                lgpIndicationAvailable = false,
                bannerInfo = null,
                thumbnail = null,
            ),
            modifier = Modifier,
            onKebabClick = {},
            onLiveClick = OnLiveClick {},
            onHistoryClick = { _ -> },
            onPendingSetupClick = OnPendingSetupClick {},
            liveViewAvailable = true,
            onBannerClicked = {},
        )
    }
}
