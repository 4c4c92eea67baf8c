/*
 * Shows the Wi-Fi connecting step in two layers. The stateful overload collects the view model's
 * UI state and pending event list while the lifecycle is at least STARTED, starts the connection
 * once on entering composition, and passes connection errors to the caller. It also wraps the
 * close and retry callbacks. It then hands everything to the stateless overload, which only
 * renders: headline, label, optional body, an optional illustration whose spinner runs while
 * connecting, a next button once connecting stops, and a dialog when the BLE link is lost. Strings
 * resolve through a composable lookup passed in, so previews can supply their own resolver.
 */
package com.normetra.mobile.features.wifi_connect.connecting_screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.compose_ui.utility.StringResourceTypeProvider
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.R
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject

@Composable
fun WifiConnectingScreen(
    viewModel: WifiConnectViewModel = koinViewModel(),
    stringResourceTypeProvider: StringResourceTypeProvider = koinInject(),
    onCloseClick: () -> Unit = {},
    onError: (NetworkSetupException) -> Unit = {},
    onNext: () -> Unit = {},
    onRetryConnection: (() -> Unit)? = null
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Events arrive as a list and are held as state, so a change to the list restarts the effect
    // below.
    val uiEvents = viewModel.uiEvents.collectAsStateWithLifecycle()
    // Handle the oldest pending event and mark it as consumed
    LaunchedEffect(uiEvents.value) {
        // Only the first event is handled per run. The effect relaunches when the list changes, so
        // after the handled event is reported back, the next one can be taken up.
        uiEvents.value.firstOrNull()?.let { event ->
            when (event) {
                is WifiConnectingUiEvent.NetworkConnectionError -> {
                    onError(event.exception)
                    // The event is reported as handled only after onError returns, so a throwing
                    // onError leaves it pending.
                    viewModel.onUiEventHandled(event)
                }
            }
        }
    }
    // Keyed on Unit, so connect runs when the screen enters composition, not on every
    // recomposition; on re-entry (a rotation) a connection that has succeeded is kept, not redone.
    LaunchedEffect(Unit) {
        // uiState is the State holder, so this reads the state current when the effect starts, not
        // the value from first composition.
        if (uiState.value.isConnecting) viewModel.connect()
    }
    // This shadows the parameter. Remembering it keeps one lambda instance until the caller's
    // callback or the view model changes, so the child is not handed a new lambda on every
    // recomposition. The caller's handler runs before the close is logged.
    val onCloseClick = remember(onCloseClick, viewModel) {
        {
            onCloseClick()
            viewModel.logCloseClicked()
        }
    }
    // Without a retry handler from the caller, the view model retries itself
    val onRetryConnection = remember(onRetryConnection, viewModel) {
        // Wrapping the nullable handler in a plain lambda gives both branches the same non-null ()
        // -> Unit type.
        onRetryConnection?.let { { it() } } ?: viewModel::onRetryClicked
    }

    // State is unwrapped here, so the stateless overload receives a plain snapshot and recomposes
    // when it changes.
    WifiConnectingScreen(
        uiState = uiState.value,
        getFromStringCatalog = { stringResourceTypeProvider.getString(it) },
        onNext = onNext,
        onCloseClick = onCloseClick,
        onRetryConnection = onRetryConnection
    )
}

@Composable
fun WifiConnectingScreen(
    uiState: WifiConnectingUiState,
    getFromStringCatalog: @Composable (StringResourceType) -> State<CharSequence>,
    onNext: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onRetryConnection: () -> Unit = {},
) {
    val label = getFromStringCatalog(uiState.label)
    // A null body skips the lookup entirely, so PageHeadline gets no supporting text.
    val body = uiState.body?.let { getFromStringCatalog(it) }
    val headline = getFromStringCatalog(uiState.headline)
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(hasCloseIcon = true, onCloseIconClick = onCloseClick)
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            PageHeadline(
                headline = headline.value,
                label = label.value,
                supportingText = body?.value
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
            // Without an image, neither the illustration nor the spinner is shown, even while
            // connecting.
            uiState.image?.let { image ->
                IllustrationLoadingSpinner(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    running = uiState.isConnecting
                ) {
                    AsyncImage(
                        model = image.value,
                        contentDescription = null,
                        imageLoader = image.loader ?: SingletonImageLoader.get(LocalContext.current)
                    )
                }
            }
            Spacer(Modifier.weight(1f))

            ButtonGroup {
                // The button appears only when connecting has stopped and a button text is set;
                // otherwise the group is empty.
                if (!uiState.isConnecting) {
                    uiState.nextButtonText?.let { nextButtonText ->
                        Button(
                            text = getFromStringCatalog(nextButtonText).value,
                            onClick = onNext
                        )
                    }
                }
            }
        }

        if (uiState.bleConnectionLost) {
            // The dialog sits over the page content and uses this module's own string resources
            // rather than the catalog lookup. Its only action is the retry callback.
            InfoDialog(
                body = stringResource(R.string.connection_lost),
                buttons = {
                    Button(
                        text = stringResource(R.string.try_again),
                        onClick = onRetryConnection
                    )
                }
            )
        }
    }
}

@Composable
@Preview
private fun WifiConnectingScreenPreview() {
    // Shows the in-progress state: the spinner runs, there is a body line, and there is no button.
    SsTheme {
        WifiConnectingScreen(
            uiState = WifiConnectingUiState(
                headline= StringResourceType.LocalStringResource(CharSequenceHolder.Value("Connecting to Home Wi-Fi Network…")),
                label= StringResourceType.LocalStringResource(CharSequenceHolder.Value(" ")),
                body= StringResourceType.LocalStringResource(CharSequenceHolder.Value("This may take 30-40 seconds.")),
                nextButtonText= null,
                image= LocalImageResource(R.drawable.wifi_setup_account_hubv2),
                isConnecting=true,
                bleConnectionLost=false
            ),
            getFromStringCatalog = { previewString(it) }
        )
    }
}

@Composable
@Preview
private fun WifiConnectedPreview() {
    // Shows the finished state: the spinner is stopped, there is no body, and the continue button
    // is visible.
    SsTheme {
        WifiConnectingScreen(
            uiState = WifiConnectingUiState(
                headline= StringResourceType.LocalStringResource(CharSequenceHolder.ParametrizedResource(R.string.connected_to, "Sample Hub")),
                label= StringResourceType.LocalStringResource(CharSequenceHolder.Resource(R.string.success)),
                body= null,
                nextButtonText= StringResourceType.LocalStringResource(CharSequenceHolder.Resource(R.string.continue_)),
                image= LocalImageResource(R.drawable.ic_check_circle),
                isConnecting=false,
                bleConnectionLost=false
            ),
            getFromStringCatalog = { previewString(it) }
        )
    }
}

@Composable
private fun previewString(type: StringResourceType): State<CharSequence> =
    rememberUpdatedState(if (type is StringResourceType.LocalStringResource) type.res.value else "Str")
