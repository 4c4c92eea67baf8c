/*
 * Shows the error page for a failed Wi-Fi setup and turns the user's choice into one of several
 * navigation callbacks. The public composable gets a view model built from the failing exception,
 * collects its UI state and passes it to a private renderer. The renderer receives a string lookup
 * function and action handlers rather than the view model, so the preview can drive it with a
 * fixed state. Each button tap goes through onTakeAction, which logs the action before calling the
 * matching callback.
 */
package com.normetra.mobile.features.wifi_connect.error_screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.SingletonImageLoader
import coil3.compose.AsyncImage

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.compose_ui.utility.StringResourceTypeProvider
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.R

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point. The exception is the only input the view model receives, so everything the page
 * shows is built from it.
 */
@Composable
fun WifiConnectErrorScreen(
    modifier: Modifier = Modifier,
    error: NetworkSetupException,
    stringResourceTypeProvider: StringResourceTypeProvider = koinInject(),
    onExit: () -> Unit,
    onRetry: () -> Unit,
    onEditPassword: () -> Unit,
    onChangeNetwork: () -> Unit,
    onContactSupport: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The error is passed as a Koin parameter, so the view model is created with this exception
    // and builds its UI state from it.
    val model = koinViewModel<WifiConnectErrorViewModel>(parameters = { parametersOf(error) })

    val uriHandler = LocalUriHandler.current
    // Collection pauses while the lifecycle is below STARTED; each new state emitted while active
    // recomposes the page.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Strings are looked up through the injected provider, so the renderer never touches the view
    // model or Koin.
    WifiConnectErrorScreen(
        modifier = modifier,
        uiState = uiState,
        getFromStringCatalog = { stringResourceType -> stringResourceTypeProvider.getString(stringResourceType = stringResourceType) },
        onTakeAction = { type ->
            model.logAction(type)

            when (type) {
                is ErrorActionType.EditPassword -> onEditPassword()
                is ErrorActionType.ContactSupport -> onContactSupport()
                is ErrorActionType.OnChangeNetwork -> onChangeNetwork()
                is ErrorActionType.Retry -> onRetry()
                is ErrorActionType.Exit -> onExit()
            }
        },
        onLinkButtonClick = { uriHandler.openUri(model.wifiExtenderShopUrl) },
        onCloseIconClick = onCloseClick,
    )
}

/**
 * Pure renderer. It resolves each string field to Compose State and lays out the headline,
 * optional image and button group.
 */
@Composable
private fun WifiConnectErrorScreen(
    modifier: Modifier = Modifier,
    uiState: WifiConnectErrorUiState,
    getFromStringCatalog: @Composable (stringResourceType: StringResourceType) -> State<CharSequence>,
    onTakeAction: (actionType: ErrorActionType) -> Unit,
    onLinkButtonClick: () -> Unit,
    onCloseIconClick: () -> Unit,
) {
    // Required fields are read through delegates as plain CharSequence, so a change in any of them
    // recomposes this function.
    val label by getFromStringCatalog(uiState.label)
    val headline by getFromStringCatalog(uiState.headline)
    // The optional fields body, secondary action and link are only looked up when present. They
    // stay as State or null and are read with .value later, so a null field drops its UI element
    // entirely.
    val body = uiState.body?.let { getFromStringCatalog(uiState.body) }
    val primaryButtonText by getFromStringCatalog(uiState.primaryButtonAction.string)
    val secondaryButtonText = uiState.secondaryButtonAction?.let { getFromStringCatalog(uiState.secondaryButtonAction.string) }
    val linkButtonText = uiState.linkButtonText?.let { getFromStringCatalog(it) }

    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                onCloseIconClick = onCloseIconClick,
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
        ) {
            // The link slot gets a composable lambda only when link text exists; otherwise it is
            // null and the headline shows no link.
            PageHeadline(
                label = label,
                headline = headline,
                supportingText = body?.value,
                link = linkButtonText?.value?.let { text ->
                    {
                        Link(
                            text = text.toString(),
                            leftIconRes = com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new,
                            onClick = onLinkButtonClick,
                        )
                    }
                },
            )

            // This spacer has the same weight as the one after the image, so the space the column
            // gives to weighted children is split evenly above and below it.
            Spacer(modifier = Modifier.weight(1f))

            uiState.image?.let {
                // The state may bring its own image loader; when it does not, the app-wide Coil
                // singleton for this context is used.
                AsyncImage(
                    model = it.value,
                    contentDescription = null,
                    imageLoader = it.loader ?: SingletonImageLoader.get(LocalContext.current),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // The primary button is always shown. The secondary button appears only when its text
            // resolved to a non-null value.
            ButtonGroup {

                Button(
                    text = primaryButtonText,
                    onClick = { onTakeAction(uiState.primaryButtonAction) },
                )

                // The action is read again inside the click lambda because it is a nullable
                // property that the earlier let does not smart-cast.
                secondaryButtonText?.value?.let { text ->
                    Button(
                        text = text,
                        onClick = { uiState.secondaryButtonAction?.let { onTakeAction(it) } },
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
    }
}

/**
 * Preview with a fixed state that mixes a plain value, a formatted resource with one argument and
 * plain resources, so all three holder kinds render.
 */
@Composable
private fun WifiConnectErrorScreenPreview() {
    val state = WifiConnectErrorUiState(
        label = StringResourceType.LocalStringResource(CharSequenceHolder.Value("Label")),
        headline = StringResourceType.LocalStringResource(
            CharSequenceHolder.Formatted(
                resId = R.string.error_wrong_network,
                formatArgs = *arrayOf("Debug wifi")
            )
        ),
        body = StringResourceType.LocalStringResource(
            CharSequenceHolder.Resource(
                resId = R.string.error_connected_no_internet_body,
            )
        ),
        primaryButtonAction = ErrorActionType.OnChangeNetwork(
            StringResourceType.LocalStringResource(
                CharSequenceHolder.Resource(
                    resId = R.string.error_wrong_network_primary_button_text,
                )
            )
        ),
        secondaryButtonAction = ErrorActionType.ContactSupport(
            StringResourceType.LocalStringResource(
                CharSequenceHolder.Resource(
                    resId = R.string.error_second_backend_failure_secondary_button_text,
                )
            )
        ),
        linkButtonText = StringResourceType.LocalStringResource(
            CharSequenceHolder.Resource(
                resId = R.string.error_wrong_network_link_text,
            )
        ),
        image = LocalImageResource(res = R.drawable.ic_wifi_error),
    )

    SsTheme {
        WifiConnectErrorScreen(
            uiState = state,
            getFromStringCatalog = {
                if (it is StringResourceType.LocalStringResource) {
                    // The holder is resolved during composition. Because remember has no key, the
                    // first resolved text is kept for the life of the preview.
                    val text = it.res.value
                    remember { mutableStateOf(text) }
                } else {
                    // Any string type other than a local resource shows the placeholder "Str",
                    // since the preview has no catalog provider.
                    remember { mutableStateOf("Str") }
                }
            },
            onTakeAction = {},
            onLinkButtonClick = {},
            onCloseIconClick = {},
        )
    }
}
