/*
 * Shows a wifi network picker. The public WifiScanScreen collects the view model's state and
 * one-shot events, and starts a scan once. It wraps each user action so that the host callback
 * runs and the matching view-model log method is called. WifiScanScreenScaffold owns a single
 * bottom-sheet state. That state moves from None to Injected, NotSeeingYourNetwork or
 * FamiliarSsid, and returns to None only through hideSheet after the hide animation ends. The
 * private WifiScanScreen lays out the headline, then either a pulsing wifi icon (no networks) or
 * the network rows, then the optional manual-entry and skip buttons.
 */
package com.normetra.mobile.wifi_scan.ui.scan_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.pulseAnimation
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.wifi_scan.R
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import com.normetra.mobile.compose_ui.utility.StringResourceTypeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Screen that allows the user to select a wifi network
 */
@Composable
@Suppress("LongParameterList")
fun WifiScanScreen(
    modifier: Modifier = Modifier,
    viewModel: WifiScanViewModel = koinViewModel(),
    stringResourceTypeProvider: StringResourceTypeProvider = koinInject(),
    onWifiClicked: (WifiScanResult) -> Unit,
    injectedSheetContent: @Composable (onClose: () -> Unit) -> Unit = {},
    onError: () -> Unit,
    onOtherNetworkClicked: () -> Unit,
    onClose: () -> Unit = {},
) {
    // Both flows are collected with lifecycle awareness, so collection stops while the lifecycle
    // is below STARTED and resumes with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The events value is read as a list; the effect below handles only its first entry per pass.
    val events by viewModel.uiEvent.collectAsStateWithLifecycle()

    // Keyed on Unit, so the first scan and the screen-view log run once each time this screen
    // enters composition, not on every recomposition; the rescan path later passes true instead of
    // false.
    LaunchedEffect(Unit) {
        viewModel.scan(false)
        viewModel.logScanScreenViewed()
    }

    // Restarts whenever the collected events value changes, so entries after the first are handled
    // only if that value changes again after consumeEvent.
    LaunchedEffect(events) {
        events.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                is WifiScanUiEvent.WifiNotFound -> {
                    onError()
                    viewModel.logNoNetworksFound()
                }
            }
            // Runs after the branch for the handled event, so onError and its log happen before
            // the event is handed back to the view model.
            viewModel.consumeEvent(uiEvent)
        }
    }

    // Every StringResourceType is resolved through stringResourceTypeProvider, which returns a
    // State so the text recomposes when the resolved value changes.
    ContentfulStringProvider {
        // Each wrapped callback calls the host first and then the view model's log method. Rescan
        // calls scan(true) before logging. The not-seeing, skip and troubleshoot actions only log
        // here, because the scaffold adds their sheet behaviour; onClose is passed through with no
        // logging.
        WifiScanScreenScaffold(
            modifier = modifier,
            uiState = state,
            getString = { stringResourceType ->
                stringResourceTypeProvider.getString(stringResourceType)
            },
            onWifiClicked = {
                onWifiClicked(it)
                viewModel.logNetworkSelected(it)
            },
            injectedSheetContent = injectedSheetContent,
            onOtherNetworkClicked = {
                onOtherNetworkClicked()
                viewModel.logChooseAnotherNetworkTapped()
            },
            onRescan = {
                viewModel.scan(true)
                viewModel.logRetryClicked()
            },
            onNotSeeingWifiClicked = {
                viewModel.logNotSeeingNetworkTapped()
            },
            onInjectedBottomSheetClicked = {
                viewModel.logSkipTapped()
            },
            onTroubleshootClicked = {
                viewModel.logTroubleshootLinkClicked()
            },
            onClose = onClose,
        )
    }
}

/**
 * Screen that displays a list of available wifi networks
 *
 * @param state ui state
 * @param getString lambda to get string resources
 * @param onWifiClicked wifi network item action
 */
@Suppress("LongParameterList")
@Composable
private fun WifiScanScreen(
    modifier: Modifier = Modifier,
    state: WifiScanUiState,
    getString: @Composable (StringResourceType) -> State<CharSequence>,
    onInjectedBottomSheetClicked: () -> Unit = {},
    onNotSeeingWifiClicked: () -> Unit = {},
    onOtherNetworkClicked: () -> Unit = {},
    onWifiClicked: (WifiScanResult) -> Unit = {},
) {
    // All four strings are resolved on every composition; a label that resolves to empty becomes
    // null below, so PageHeadline gets no label.
    val headLine by getString(state.headLine)
    val body by getString(state.body)
    val linkText by getString(state.linkText)
    val label by getString(state.label)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "not seeing" link exists only when the list has entries, so the NotSeeingYourNetwork
        // sheet can only be opened while networks are shown.
        PageHeadline(
            label = label.takeIf { it.isNotEmpty() },
            headline = headLine,
            supportingText = body,
            link = if (state.ssidList.isNotEmpty()) {
                {
                    Link(
                        text = linkText.toString(),
                        onClick = onNotSeeingWifiClicked,
                    )
                }
            } else {
                null
            },
        )
        // With no networks, this column takes the leftover height via weight(1f) and centres the
        // scanning image in it.
        if (state.ssidList.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fraction 2f / 3f applies to both axes: for a 300dp-wide area, the image box
                // is 200dp wide.
                ImageContainer(Modifier.fillMaxSize(2f / 3f))
            }
        } else {
            WifiList(
                modifier = Modifier.padding(bottom = SsTheme.spacing.l),
                items = state.ssidList,
                onWifiClicked = onWifiClicked,
            )
            // Takes the remaining height so the button group sits at the bottom when the list is
            // shorter than the screen.
            Spacer(modifier = Modifier.weight(1f))
        }

        ButtonGroup {
            // The manual-entry button goes straight to onOtherNetworkClicked, while the skip
            // button's handler in the scaffold also opens the injected sheet.
            if (state.showManualEntry) {
                Button(
                    text = stringResource(R.string.enter_network),
                    onClick = onOtherNetworkClicked,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }
            if (state.showSkip) {
                Button(
                    text = stringResource(R.string.skip_text),
                    onClick = onInjectedBottomSheetClicked,
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Action,
                )
            }
        }
    }
}

/**
 * Screen that allows the user to select a wifi network
 *
 * @param injectedSheetContent content of the injected bottom sheet, given an action that hides the sheet
 *
 * @param uiState ui state
 * @param getString lambda to retrieve string resources
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
internal fun WifiScanScreenScaffold(
    modifier: Modifier = Modifier,
    uiState: WifiScanUiState,
    getString: @Composable (StringResourceType) -> State<CharSequence>,
    onWifiClicked: (WifiScanResult) -> Unit = {},
    injectedSheetContent: @Composable (onClose: () -> Unit) -> Unit = {},
    onOtherNetworkClicked: () -> Unit = {},
    onRescan: () -> Unit = {},
    onNotSeeingWifiClicked: () -> Unit = {},
    onInjectedBottomSheetClicked: () -> Unit = {},
    onTroubleshootClicked: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // This is the only record of which sheet is open; it is held with remember, so it survives
    // recomposition but is lost if the composition is recreated.
    val bottomSheetType = remember {
        mutableStateOf<WifiScanBottomSheetType>(WifiScanBottomSheetType.None)
    }

    // skipPartiallyExpanded = true makes the sheet open fully expanded, with no half-height stop.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Resolved outside the sheet on every composition, so the State already exists when the
    // NotSeeingYourNetwork branch reads its value.
    val notSeeingWifiContent = getString(uiState.notSeeingWifiContent)

    // Fires when familiarSsid changes. A non-null value opens the FamiliarSsid sheet, replacing
    // any sheet currently shown, and null leaves the sheet as it is. The same non-null value does
    // not reopen a dismissed sheet.
    LaunchedEffect(uiState.familiarSsid) {
        uiState.familiarSsid?.let {
            bottomSheetType.value = WifiScanBottomSheetType.FamiliarSsid(it)
        }
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(hasCloseIcon = true, onCloseIconClick = onClose)
        },
    ) { paddingValues ->
        WifiScanScreen(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                // Scroll is applied after the padding so the padding stays outside the scroll area
                .verticalScroll(rememberScrollState()),
            state = uiState,
            getString = getString,
            onInjectedBottomSheetClicked = {
                onInjectedBottomSheetClicked()
                bottomSheetType.value = WifiScanBottomSheetType.Injected
            },
            onNotSeeingWifiClicked = {
                onNotSeeingWifiClicked()
                bottomSheetType.value = WifiScanBottomSheetType.NotSeeingYourNetwork
            },
            onOtherNetworkClicked = onOtherNetworkClicked,
            onWifiClicked = onWifiClicked,
        )
    }

    // The panel is composed only while a type is set; because hideSheet clears the type after
    // hiding, the panel stays composed during the hide animation.
    if (bottomSheetType.value != WifiScanBottomSheetType.None) {
        BottomPanel(
            modifier = Modifier,
            sheetState = modalBottomSheetState,
            onDismissRequest = {
                hideSheet(coroutineScope, modalBottomSheetState, bottomSheetType)
            },
        ) {
            // The value is captured in type so the FamiliarSsid branch can smart-cast and read
            // wifiScanResult.
            when (val type = bottomSheetType.value) {
                WifiScanBottomSheetType.Injected -> {
                    injectedSheetContent {
                        hideSheet(coroutineScope, modalBottomSheetState, bottomSheetType)
                    }
                }

                // The guard above keeps this branch from being reached while the panel is
                // composed.
                WifiScanBottomSheetType.None -> {
                    // No-op
                }

                is WifiScanBottomSheetType.NotSeeingYourNetwork -> {
                    // hideSheet only launches the hide, so onRescan runs right away while the
                    // sheet is still animating out.
                    NotSeeingYourNetworkBottomSheetContent(
                        content = notSeeingWifiContent.value,
                        troubleshootUrl = uiState.troubleshootUrl,
                        onPrimaryActionClicked = {
                            hideSheet(coroutineScope, modalBottomSheetState, bottomSheetType)
                            onRescan()
                        },
                        onTroubleshootClicked = onTroubleshootClicked,
                    )
                }

                is WifiScanBottomSheetType.FamiliarSsid -> {
                    // Continue passes the network to the scaffold's onWifiClicked, which from the
                    // public screen also logs the selection; it does not call hideSheet, so the
                    // sheet stays until the type changes or it is dismissed.
                    FamiliarWifiBottomSheetContent(
                        deviceName = uiState.deviceName,
                        wifiScanResult = type.wifiScanResult,
                        onContinue = {
                            onWifiClicked(type.wifiScanResult)
                        },
                        onSkip = {
                            hideSheet(coroutineScope, modalBottomSheetState, bottomSheetType)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Hides the sheet if visible, then resets the sheet type once hiding has finished
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun hideSheet(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: SheetState,
    wifiScanBottomSheetType: MutableState<WifiScanBottomSheetType>,
) {
    // isVisible is checked so that hide is not called on a sheet already hidden, for example after
    // a swipe dismissal.
    coroutineScope.launch {
        if (modalBottomSheetState.isVisible) {
            modalBottomSheetState.hide()
        }
    }.invokeOnCompletion {
        // invokeOnCompletion runs on normal completion and on cancellation, so the type returns to
        // None even if the scope is cancelled mid-animation.
        wifiScanBottomSheetType.value = WifiScanBottomSheetType.None
    }
}

/**
 * Content to show the user for common troubleshooting
 *
 * @param troubleshootUrl url to learn more about common troubleshooting steps
 */
@Suppress("LongParameterList")
@Composable
private fun NotSeeingYourNetworkBottomSheetContent(
    content: CharSequence,
    troubleshootUrl: String?,
    onPrimaryActionClicked: () -> Unit = {},
    onTroubleshootClicked: () -> Unit = {},
) {
    // The handler is read during composition because a CompositionLocal cannot be read inside the
    // click lambda.
    val uriHandler = LocalUriHandler.current
    BottomPanelContent(
        title = stringResource(R.string.not_seeing_your_network_title),
        body = content,
        primaryButton = {
            Button(
                text = stringResource(R.string.not_seeing_your_network_primary),
                onClick = onPrimaryActionClicked,
            )
        },
        secondaryButton = troubleshootUrl?.let {
            {
                // Shown only when troubleshootUrl is non-null; the click logs through
                // onTroubleshootClicked before handing the URL to the system.
                Button(
                    text = stringResource(R.string.not_seeing_your_network_secondary),
                    onClick = {
                        onTroubleshootClicked()
                        uriHandler.openUri(it)
                    },
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            }
        },
    )
}

/**
 * Both buttons only forward to the caller: continue goes to onContinue and skip goes to onSkip.
 * The title string receives deviceName and then the SSID as its format arguments, in that order.
 */
@Composable
private fun FamiliarWifiBottomSheetContent(
    deviceName: String,
    wifiScanResult: WifiScanResult,
    onContinue: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    BottomPanelContent(
        title = stringResource(R.string.familiar_network_sheet_title, deviceName, wifiScanResult.ssid),
        body = stringResource(R.string.familiar_network_sheet_body),
        primaryButton = {
            Button(
                text = stringResource(R.string.familiar_network_sheet_primary),
                onClick = onContinue,
            )
        },
        secondaryButton = {
            Button(
                text = stringResource(R.string.familiar_network_sheet_secondary),
                onClick = onSkip,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        },
    )
}

/**
 * List of available wifi networks to connect to
 */
@Composable
private fun WifiList(
    modifier: Modifier = Modifier,
    items: List<WifiScanResult>,
    onWifiClicked: (WifiScanResult) -> Unit,
) {
    // The rows keep the order of the items list and are built with plain forEach, so no keys are
    // attached to them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionViewGroup {
            // Each row passes its own WifiScanResult back, so the caller receives the whole
            // result, not just the SSID.
            items.forEach {
                RowComponent(
                    title = { RowTitle(title = it.ssid) },
                    onClick = { onWifiClicked(it) },
                )
            }
        }
    }
}

@Composable
private fun ImageContainer(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon and the pulse background share the same 48dp size, so the pulse starts at the
        // icon's size.
        val iconSize = 48.dp
        val imageModifier = Modifier
            .size(iconSize)
            .align(Alignment.Center)
            .pulseAnimation(
                backGroundColor = SsTheme.colors.shapeWhiteFixed,
                backgroundSize = iconSize,
            )
        // The drawable is loaded through Coil's app-wide singleton loader taken from the current
        // context, not a loader created for this screen.
        AsyncImage(
            model = com.normetra.mobile.compose_ui.R.drawable.ic_wifi,
            contentDescription = "",
            imageLoader = SingletonImageLoader.get(LocalContext.current),
            modifier = imageModifier,
        )
    }
}

/**
 * The previews render only the inner screen, with a getString stub. The stub resolves local
 * holders directly, trims resource strings, and shows a ContentfulStringId as its id after a fixed
 * prefix, wrapped in rememberUpdatedState so it returns a State.
 */
@Preview
@Composable
private fun WifiScanScreenPreview() {
    SsTheme {
        WifiScanScreen(
            state = WifiScanUiState(
                deviceName = "Acme Keypad",
                headLine = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect to your network")),
                label = StringResourceType.LocalStringResource(CharSequenceHolder.Value("step 3 of 4")),
                body = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect your Acme Keypad to your network")),
                ssidList = listOf(
                    WifiScanResult(ssid = "network1"),
                    WifiScanResult(ssid = "network2"),
                ),
                linkText = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Choose another network")),
            ),
            getString = { stringType ->
                rememberUpdatedState(
                    when (stringType) {
                        is StringResourceType.ContentfulString -> stringResource(stringType.id).trim()
                        is StringResourceType.LocalStringResource -> stringType.res.getValue()
                        is StringResourceType.ContentfulStringId -> "Contentful: ${stringType.id}"
                    },
                )
            },
        )
    }
}

/**
 * Same data as the first preview plus showSkip = true, so the tertiary skip button appears below
 * the list.
 */
@Preview
@Composable
private fun WifiScanScreenWithSkipPreview() {
    SsTheme {
        WifiScanScreen(
            state = WifiScanUiState(
                deviceName = "Acme Keypad",
                headLine = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect to your network")),
                label = StringResourceType.LocalStringResource(CharSequenceHolder.Value("step 3 of 4")),
                body = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect your Acme Keypad to your network")),
                showSkip = true,
                ssidList = listOf(
                    WifiScanResult(ssid = "network1"),
                    WifiScanResult(ssid = "network2"),
                ),
                linkText = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Choose another network")),
            ),
            getString = { stringType ->
                rememberUpdatedState(
                    when (stringType) {
                        is StringResourceType.ContentfulString -> stringResource(stringType.id).trim()
                        is StringResourceType.LocalStringResource -> stringType.res.getValue()
                        is StringResourceType.ContentfulStringId -> "Contentful: ${stringType.id}"
                    },
                )
            },
        )
    }
}

/**
 * Same networks and strings as the first preview, with linkText set before ssidList and showSkip
 * not set.
 */
@Preview
@Composable
private fun WifiListScreenWPreview() {
    SsTheme {
        WifiScanScreen(
            state = WifiScanUiState(
                deviceName = "Acme Keypad",
                headLine = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect to your network")),
                label = StringResourceType.LocalStringResource(CharSequenceHolder.Value("step 3 of 4")),
                body = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connect your Acme Keypad to your network")),
                linkText = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Choose another network")),
                ssidList = listOf(
                    WifiScanResult(ssid = "network1"),
                    WifiScanResult(ssid = "network2"),
                ),
            ),
            getString = { stringType ->
                rememberUpdatedState(
                    when (stringType) {
                        is StringResourceType.ContentfulString -> stringResource(stringType.id).trim()
                        is StringResourceType.LocalStringResource -> stringType.res.getValue()
                        is StringResourceType.ContentfulStringId -> "Contentful: ${stringType.id}"
                    },
                )
            },
        )
    }
}
