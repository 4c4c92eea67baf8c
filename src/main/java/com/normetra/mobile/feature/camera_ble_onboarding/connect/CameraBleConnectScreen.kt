/*
 * Drives a camera connection flow as a single screen whose content follows the view model's
 * current step. The public composable collects UiState from the view model, calls start whenever
 * the step is Idle, and passes view model methods as callbacks to a stateless overload that picks
 * a layout. That layout is a spinner page while connecting, a failure page with action buttons, or
 * a one-time success callback on Done. Failure buttons produce ResolveAction values that are
 * routed to navigation callbacks. A disconnect event raises a blocking dialog, and a log transfer
 * state raises a progress dialog whose finished file is shared through a chooser.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeterminateProgressBar
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.contentful.strings.LocalContentfulStringCatalog
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.camera_ble_onboarding.R
import java.io.File
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that reads UiState with lifecycle-aware collection and wires view model
 * methods into the stateless overload below. onSuccess receives the device id read from the view
 * model at the moment Done is handled. Sharing logs launches the chooser first and then calls
 * clearTransferState. Back presses are swallowed, so leaving happens through the toolbar close
 * icon or one of the navigation callbacks; the close icon passes the latest screen name to
 * onClose.
 */
@Suppress("LongMethod")
@Composable
fun CameraBleConnectScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraBleConnectViewModel = koinViewModel(),
    onClose: (screenName: String) -> Unit,
    onRestartFlow: () -> Unit,
    onSuccess: (cameraBleId: CameraBleId?) -> Unit,
    onEnterPassword: () -> Unit,
    onEnterNetwork: () -> Unit,
    onScan: () -> Unit,
    onLinkClick: () -> Unit,
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Starts empty and is set only by steps other than Idle and Done, so closing before any such
    // step passes an empty name. Afterwards it keeps the last reported value.
    var screenName by remember { mutableStateOf("") }
    // May be null when the composition is not hosted in an activity; contact support then does
    // nothing because of the let guard at its call site.
    val activity = LocalActivity.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    hasCloseIcon = true,
                ) { onClose(screenName) }
            },
            containerColor = SsTheme.colors.bgPage,
            content = { paddingValues ->
                CameraBleConnectScreen(
                    modifier = Modifier.padding(paddingValues),
                    uiState = uiState,
                    onSuccess = { onSuccess(viewModel.getDeviceId()) },
                    onRetry = viewModel::restart,
                    onShareLogs = {
                        context.shareLogs(it)
                        viewModel.clearTransferState()
                    },
                    onEnterPassword = onEnterPassword,
                    onEnterNetwork = onEnterNetwork,
                    onScan = onScan,
                    onLinkClick = onLinkClick,
                    eventHandled = viewModel::handleEvent,
                    onRestartFlow = onRestartFlow,
                    onContactSupport = { activity?.let { viewModel.onContactSupport(it) } },
                    onScreenNameUpdated = { screenName = it },
                )
            },
        )
    }
    // Keyed on the step, so the effect reruns on every step change. It calls start whenever the
    // step is Idle, including on first composition and on any later return to Idle.
    LaunchedEffect(uiState.currentStep) {
        if (uiState.currentStep == ConnectStep.Idle) viewModel.start()
    }
    // Swallows system back presses on this screen
    BackHandler {}
}

/**
 * Stateless overload that maps uiState.currentStep to a layout and reports each layout's screen
 * name through onScreenNameUpdated during composition. Failure buttons are funneled through
 * takeAction. Two dialogs can appear over the page: the disconnect dialog, driven by a local flag,
 * and the log dialog, driven by uiState.logsTransferState.
 */
@Suppress("LongMethod")
@Composable
internal fun CameraBleConnectScreen(
    modifier: Modifier = Modifier,
    uiState: UiState,
    onSuccess: () -> Unit,
    onRetry: () -> Unit,
    onShareLogs: (logsPath: String) -> Unit,
    onEnterPassword: () -> Unit,
    onEnterNetwork: () -> Unit,
    onScan: () -> Unit,
    onLinkClick: () -> Unit,
    eventHandled: (UiEvent) -> Unit,
    onRestartFlow: () -> Unit = {},
    onContactSupport: () -> Unit = {},
    onScreenNameUpdated: (String) -> Unit,
) {
    // Set by the DisconnectedDialog event and cleared only by the dialog's own button.
    var showDismissDialog by remember { mutableStateOf(false) }
    // Reruns whenever the event list changes and inspects only its first element. After the dialog
    // is raised, the event is handed back through eventHandled; any later event is seen only when
    // the list changes again.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let {
            when (it) {
                is UiEvent.DisconnectedDialog -> {
                    showDismissDialog = true
                    eventHandled(it)
                }
            }
        }
    }
    // Maps each ResolveAction variant to its callback. Both failure buttons use this same mapping,
    // so a button's position does not change what its action does. Restart and ContactSupport fall
    // back to no-op defaults when the caller omits them.
    fun takeAction(action: ResolveAction) {
        when (action) {
            is ResolveAction.Retry -> onRetry()
            is ResolveAction.EnterPassword -> onEnterPassword()
            is ResolveAction.EnterNetwork -> onEnterNetwork()
            is ResolveAction.Scan -> onScan()
            is ResolveAction.Restart -> onRestartFlow()
            is ResolveAction.ContactSupport -> onContactSupport()
        }
    }
    // Idle draws no content; for the public screen, its effect calls start while in that state.
    when (uiState.currentStep) {
        ConnectStep.Idle -> Unit
        // Ten in-progress steps share one spinner layout and one screen name.
        ConnectStep.Connecting,
        ConnectStep.KeyExchange,
        is ConnectStep.DeviceIdentification,
        ConnectStep.FetchingToken,
        ConnectStep.SendingWifiInfo,
        ConnectStep.SendingSetup,
        ConnectStep.VoltageGood,
        ConnectStep.VoltageWarning,
        ConnectStep.WaitingConnectable,
        ConnectStep.ConnectingToWiFi,
        -> {
            onScreenNameUpdated(SCREEN_NAME_CONNECTING)
            CameraBleConnecting(uiState = uiState, modifier = modifier)
        }
        // Invoked from an effect, so onSuccess runs once when Done is entered, not on every
        // recomposition.
        ConnectStep.Done -> LaunchedEffect(Unit) { onSuccess() }
        is ConnectStep.Failure -> {
            // The cast matches the enclosing Failure branch. A Disconnect failure keeps the
            // spinner layout under the BLE failure name instead of the failure page, so no failure
            // buttons are shown for it.
            if ((uiState.currentStep as ConnectStep.Failure).reason is FailureReason.Disconnect) {
                onScreenNameUpdated(SCREEN_NAME_BLE_FAILURE)
                CameraBleConnecting(uiState = uiState, modifier = modifier)
            } else {
                // All other failure reasons get the full failure page, which reports its own
                // screen name from the reason.
                CameraBleConnectFailed(
                    uiState = uiState,
                    modifier = modifier,
                    onPrimaryAction = ::takeAction,
                    onSecondaryAction = ::takeAction,
                    onLinkClick = onLinkClick,
                    onScreenNameUpdated = onScreenNameUpdated,
                )
            }
        }
    }
    // Shown over any step while the flag is set. Its button clears the flag before calling onScan,
    // so the dialog closes whatever onScan does.
    if (showDismissDialog) {
        DisconnectDialog(onScan = {
            showDismissDialog = false
            onScan()
        })
    }
    // The log dialog stays up for as long as logsTransferState is non-null; in the public screen,
    // sharing is followed by clearTransferState.
    uiState.logsTransferState?.let { transferState ->
        LogTransferDialog(transferState, onShareLogs)
    }
}

@Composable
private fun DisconnectDialog(onScan: () -> Unit) {
    // Back presses and outside taps are disabled, so the try-again button is the only way out, and
    // it leads to scanning.
    InfoDialog(
        headline = stringResource(R.string.connection_lost),
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        buttons = {
            Button(
                text = stringResource(R.string.try_again),
                onClick = onScan,
            )
        },
    )
}

/**
 * Spinner page used for in-progress steps and for Disconnect failures. Headline and supporting
 * text are resolved through getStringFromType, and the step image sits inside a running
 * IllustrationLoadingSpinner.
 */
@Composable
internal fun CameraBleConnecting(
    uiState: UiState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val headline by getStringFromType(uiState.headline)
        val supportingText by getStringFromType(uiState.supportingText)
        PageHeadline(
            headline = headline,
            supportingText = supportingText,
            label = uiState.label.value,
        )
        // The inner box uses a fresh modifier, so any padding passed in applies only to the column.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            IllustrationLoadingSpinner(running = true) {
                // A missing imageResource passes a null model. The resource's own loader is used
                // when it has one; otherwise the app-wide singleton loader for this context is
                // used.
                AsyncImage(
                    model = uiState.imageResource?.value,
                    contentDescription = null,
                    imageLoader = uiState.imageResource?.loader
                        ?: SingletonImageLoader.get(LocalContext.current),
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Turns a StringResourceType into a State of CharSequence. The ContentfulString and
 * LocalStringResource cases write into one remembered state on each composition. The id-based case
 * instead returns a state collected from the catalog flow, which holds an empty string until the
 * flow first emits. Example: a ContentfulStringId headline shows empty text until the catalog
 * delivers its string.
 */
@Composable
private fun getStringFromType(
    type: StringResourceType,
    catalog: ContentfulStringCatalog = LocalContentfulStringCatalog.current,
): State<CharSequence> {
    // Remembered before branching, so this slot exists in every case, including when the id-based
    // branch returns a different state.
    val text = remember { mutableStateOf<CharSequence>("") }
    return when (type) {
        is StringResourceType.ContentfulString -> {
            text.value = contentfulString(type.id)
            text
        }
        is StringResourceType.LocalStringResource -> {
            text.value = type.res.value
            text
        }
        is StringResourceType.ContentfulStringId -> catalog.getString(
            ContentfulStringId(type.id),
            type.variables,
        ).collectAsStateWithLifecycle("")
    }
}

/**
 * Failure page that requires currentStep to be a Failure, since both the screen name and the cast
 * below depend on it. It reports a name per reason, then lays out the headline with an optional
 * link, an image between two equal-weight spacers, and the bottom buttons. From the stateless
 * screen above, a Disconnect failure never reaches here, though a preview below passes one.
 */
@Suppress("LongMethod")
@Composable
internal fun CameraBleConnectFailed(
    uiState: UiState,
    modifier: Modifier = Modifier,
    onPrimaryAction: (ResolveAction) -> Unit,
    onSecondaryAction: (ResolveAction) -> Unit,
    onLinkClick: () -> Unit = {},
    onScreenNameUpdated: (String) -> Unit,
) {
    // Runs on each composition of the page, so the reported name follows the reason if the step
    // changes to a different failure.
    when ((uiState.currentStep as ConnectStep.Failure).reason) {
        is FailureReason.Disconnect -> onScreenNameUpdated(SCREEN_NAME_BLE_FAILURE)
        is FailureReason.FetchTokenFailure,
        is FailureReason.SetupFailure,
        -> onScreenNameUpdated(SCREEN_NAME_WIFI_FAILURE)
        FailureReason.VoltageError -> onScreenNameUpdated(SCREEN_NAME_VOLTAGE_ERROR)
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val headline by getStringFromType(uiState.headline)
        val supportingText by getStringFromType(uiState.supportingText)
        PageHeadline(
            headline = headline,
            supportingText = supportingText,
            label = uiState.label.value,
            link = uiState.linkText?.let {
                {
                    // toString flattens the CharSequence, so any spans in linkText are not kept.
                    // When linkText is null, PageHeadline receives no link slot at all.
                    Link(it.value.toString(), onClick = onLinkClick)
                }
            },
        )
        // Together with the spacer below, this splits the leftover height evenly, placing the
        // image block midway between the headline and the buttons.
        Spacer(modifier = Modifier.weight(1F))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With showCircle, the image is a fixed 80 dp square centred in a circle two thirds of
            // the width wide. Otherwise, the bare image takes two thirds of the available size.
            if (uiState.showCircle) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 2f / 3f)
                        .background(
                            shape = CircleShape,
                            color = SsTheme.colors.bgIllustration,
                        )
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    AsyncImage(
                        model = uiState.imageResource?.value,
                        contentDescription = null,
                        imageLoader = uiState.imageResource?.loader
                            ?: SingletonImageLoader.get(LocalContext.current),
                        modifier = Modifier
                            .width(80.dp)
                            .aspectRatio(1f),
                    )
                }
            } else {
                AsyncImage(
                    model = uiState.imageResource?.value,
                    contentDescription = null,
                    imageLoader = uiState.imageResource?.loader
                        ?: SingletonImageLoader.get(LocalContext.current),
                    modifier = Modifier.fillMaxSize(fraction = 2f / 3f),
                )
            }
        }
        Spacer(modifier = Modifier.weight(1F))
        // All buttons come from uiState.bottomContent; the page adds none of its own.
        CameraBleConnectBottomContent(
            uiState = uiState,
            onPrimaryAction = onPrimaryAction,
            onSecondaryAction = onSecondaryAction,
        )
    }
}

/**
 * Renders the button row for BottomContent.ButtonGroup, where each action is optional: a null
 * primary or secondary action omits that button. The secondary button uses the tertiary style.
 * Each button passes its own ResolveAction back, so the caller decides the navigation.
 * BottomContent.None leaves the bottom empty.
 */
@Composable
private fun CameraBleConnectBottomContent(
    uiState: UiState,
    onPrimaryAction: (ResolveAction) -> Unit,
    onSecondaryAction: (ResolveAction) -> Unit,
) {
    when (uiState.bottomContent) {
        is BottomContent.ButtonGroup -> {
            val group = (uiState.bottomContent as BottomContent.ButtonGroup)
            ButtonGroup {
                group.primaryAction?.let {
                    // Labels go through getStringFromType, so an id-based label stays empty until
                    // the catalog emits.
                    val text by getStringFromType(it.actionText)
                    Button(
                        text = text,
                        onClick = { onPrimaryAction(it) },
                    )
                }
                group.secondaryAction?.let {
                    val text by getStringFromType(it.actionText)
                    Button(
                        text = text,
                        onClick = { onSecondaryAction(it) },
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
        BottomContent.None -> Unit
    }
}

/**
 * Blocking dialog for fetching logs that ignores back presses, outside taps and dismiss requests,
 * with a body that depends on progress. Below 1 it shows an in-progress message and a determinate
 * bar. At exactly 1 it shows a success message and a share button that passes path to onShareLogs.
 * Example: 0.8 shows the bar at 80 percent; a value above 1 matches neither branch and leaves only
 * the top spacer.
 */
@Composable
internal fun LogTransferDialog(
    transferState: LogTransferState,
    onShareLogs: (logsPath: String) -> Unit,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(shape = SsTheme.shapes.medium)
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty Spacer with padding takes twice the spacing value in each direction, since
            // padding applies on both sides.
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
            when {
                transferState.progress < 1f -> {
                    BodyLargeText(
                        text = stringResource(R.string.fetch_logs_in_progress),
                        modifier = Modifier.padding(
                            horizontal = SsTheme.spacing.m,
                            vertical = 0.dp,
                        ),
                    )
                    Spacer(modifier = Modifier.padding(SsTheme.spacing.s))
                    DeterminateProgressBar(
                        progress = transferState.progress,
                        modifier = Modifier.padding(
                            horizontal = SsTheme.spacing.m,
                            vertical = 0.dp,
                        ),
                    )
                    Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
                }
                // Uses exact float equality, so the success branch appears only once progress is
                // precisely 1f.
                transferState.progress == 1f -> {
                    BodyLargeText(
                        text = stringResource(R.string.fetch_logs_success),
                        modifier = Modifier.padding(
                            horizontal = SsTheme.spacing.m,
                            vertical = 0.dp,
                        ),
                    )
                    ButtonGroup {
                        // Sharing is left to the caller; the public screen opens a chooser and
                        // then clears the transfer state.
                        Button(
                            onClick = { onShareLogs.invoke(transferState.path) },
                            text = stringResource(R.string.choose_file_to_share_action),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shares the gzip file at path through the system chooser. FileProvider.getUriForFile builds a
 * content URI with the authority packageName plus .provider. A provider with that authority must
 * be declared and must cover the file's directory, or the call throws IllegalArgumentException.
 * The screen calls this on LocalContext.current.
 */
private fun Context.shareLogs(path: String) = startActivity(
    Intent.createChooser(
        Intent(Intent.ACTION_SEND).apply {
            type = "application/gzip"
            putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this@shareLogs,
                    applicationContext.packageName + ".provider",
                    File(path),
                ),
            )
        },
        this.getString(R.string.choose_file_to_share_action),
    ),
)

/**
 * Preview of the spinner page at the SendingWifiInfo step. The null image value leaves the
 * illustration blank, and the id-based texts depend on the catalog provided to the preview.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraBleConnecting() = SsTheme {
    CameraBleConnecting(
        uiState = UiState(
            label = CharSequenceHolder.Value("Label"),
            currentStep = ConnectStep.SendingWifiInfo,
            imageResource = ImageResource(value = null),
            headline = StringResourceType.ContentfulStringId("example_headline"),
            supportingText = StringResourceType.ContentfulStringId("example_supporting_text"),
        ),
    )
}

/**
 * Preview of the log dialog at progress 0.8, which selects the in-progress branch. The empty path
 * is never read, because the share button appears only at 1.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraBleTransferDialog() = SsTheme {
    LogTransferDialog(
        transferState = LogTransferState(
            progress = 0.8f,
            path = "",
        ),
        onShareLogs = {},
    )
}
/**
 * Preview of the failure page for a SetupFailure with no error, which reports the WiFi failure
 * name. It shows the bare error image at two thirds size and a single Retry button.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraWifiFailed() = SsTheme {
    CameraBleConnectFailed(
        uiState =
            UiState(
                label = CharSequenceHolder.Value("Label"),
                currentStep = ConnectStep.Failure(
                    reason = FailureReason.SetupFailure(error = null),
                ),
                imageResource = LocalImageResource(R.drawable.drawable_error_hero),
                headline = StringResourceType.ContentfulStringId("headline"),
                supportingText = StringResourceType.ContentfulStringId("text"),
                showCircle = false,
                bottomContent = BottomContent.ButtonGroup(
                    primaryAction = ResolveAction.Retry(
                        actionText = StringResourceType.ContentfulStringId("retry"),
                    ),
                    secondaryAction = null,
                ),
            ),
        onPrimaryAction = {},
        onSecondaryAction = {},
        onScreenNameUpdated = {},
    )
}

/**
 * Preview of a FetchTokenFailure with a Retry primary button and an EnterPassword tertiary button.
 * Plain sentences are passed as catalog ids here.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraBLEConnectionFailed() = SsTheme {
    CameraBleConnectFailed(
        modifier = Modifier,
        onPrimaryAction = {},
        onSecondaryAction = {},
        uiState = UiState(
            label = CharSequenceHolder.Value("Label"),
            currentStep = ConnectStep.Failure(
                reason = FailureReason.FetchTokenFailure,
            ),
            imageResource = LocalImageResource(R.drawable.drawable_error_hero),
            headline = StringResourceType.ContentfulStringId("2 weak attempts"),
            supportingText = StringResourceType.ContentfulStringId(
                "Try again by saving your account password here",
            ),
            showCircle = false,
            bottomContent = BottomContent.ButtonGroup(
                primaryAction = ResolveAction.Retry(StringResourceType.ContentfulStringId("Retry")),
                secondaryAction = ResolveAction.EnterPassword(
                    StringResourceType.ContentfulStringId("Enter password"),
                ),
            ),
        ),
        onScreenNameUpdated = {},
    )
}

/**
 * The same failure with only a Scan button, showing how a null secondary action drops that button.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraBackConnectionFailedNoRetry() = SsTheme {
    CameraBleConnectFailed(
        modifier = Modifier,
        onPrimaryAction = {},
        onSecondaryAction = {},
        uiState = UiState(
            label = CharSequenceHolder.Value("Label"),
            currentStep = ConnectStep.Failure(
                reason = FailureReason.FetchTokenFailure,
            ),
            imageResource = LocalImageResource(R.drawable.drawable_error_hero),
            headline = StringResourceType.ContentfulStringId("6 weak attempts"),
            supportingText = StringResourceType.ContentfulStringId(
                "Please scan your Acme Indoor Camera to retry",
            ),
            showCircle = false,
            bottomContent = BottomContent.ButtonGroup(
                primaryAction = ResolveAction.Scan(StringResourceType.ContentfulStringId("Scan")),
                secondaryAction = null,
            ),
        ),
        onScreenNameUpdated = {},
    )
}

/**
 * Sends a Disconnect failure straight to the failure page, which the stateless screen would
 * instead draw as the spinner page. It shows Scan alongside a ContactSupport tertiary button.
 */
@Suppress("UndocumentedPublicFunction")
@PreviewWrapper
@Composable
private fun PreviewCameraDisconnected() = SsTheme {
    CameraBleConnectFailed(
        modifier = Modifier,
        onPrimaryAction = {},
        onSecondaryAction = {},
        uiState = UiState(
            label = CharSequenceHolder.Value("Label"),
            currentStep = ConnectStep.Failure(
                reason = FailureReason.Disconnect(),
            ),
            imageResource = LocalImageResource(R.drawable.drawable_error_hero),
            headline = StringResourceType.ContentfulStringId("6 weak attempts"),
            supportingText = StringResourceType.ContentfulStringId("please retry"),
            showCircle = false,
            bottomContent = BottomContent.ButtonGroup(
                primaryAction = ResolveAction.Scan(
                    actionText = StringResourceType.ContentfulStringId("scan"),
                ),
                secondaryAction = ResolveAction.ContactSupport(
                    actionText = StringResourceType.ContentfulStringId("contact support"),
                ),
            ),
        ),
        onScreenNameUpdated = {},
    )
}
/**
 * Screen names reported through onScreenNameUpdated and forwarded to onClose. The connecting name
 * covers all ten in-progress steps.
 */
private const val SCREEN_NAME_CONNECTING = "Connecting_Camera"
private const val SCREEN_NAME_WIFI_FAILURE = "WiFi_Failure"
private const val SCREEN_NAME_BLE_FAILURE = "BLE_Failure"
private const val SCREEN_NAME_VOLTAGE_ERROR = "Voltage_Error"
