/*
 * Shows the agent's email response for a recorded video as one tab, driven by an
 * `AgentResponseState` from a view model. The public composable collects the view model's
 * `uiState`, tracks whether this tab is the selected page, and logs a content view when a loggable
 * state is on screen. It then passes the state to a private stateless overload, which picks one
 * content composable per state variant. Retry and image-failure callbacks from that content go
 * back to the view model. The preview functions each render one state directly.
 */
package com.normetra.mobile.features.media.video.recorded_player.agent_response

import android.text.SpannedString
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeviceLoadingSpinner
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.features.media.video.recorded_player.TabTypes
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import okhttp3.HttpUrl
import org.koin.compose.viewmodel.koinViewModel

/**
 * The default view model is resolved through Koin against the hosting activity's store, so it is
 * shared with anything else resolving it from that same owner, not scoped to this composable.
 */
@Composable
fun AgentResponseTab(
    currentPage: Flow<TabTypes>,
    viewModel: AgentResponseViewModel =
        koinViewModel(viewModelStoreOwner = LocalContext.current.getActivity() as ViewModelStoreOwner),
) {
    // Starts false, so nothing is logged until `currentPage` emits `TabTypes.AgentResponse`.
    var isViewingTab by remember { mutableStateOf(value = false) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on `Unit`, so this runs once per composition lifetime. A different `currentPage` Flow
    // passed in on recomposition is not picked up. `collectLatest` keeps collecting until the
    // composable leaves composition.
    LaunchedEffect(Unit) {
        currentPage.collectLatest { selectedPage ->
            isViewingTab = selectedPage == TabTypes.AgentResponse
        }
    }

    // Restarts whenever `uiState` or `isViewingTab` changes. For example, switching away and back
    // to this tab while in `Success` logs again. `LoadingResponse`, `AgentResponding` and `Error`
    // never log.
    LaunchedEffect(key1 = uiState, key2 = isViewingTab) {
        if (uiState is AgentResponseState.Success && isViewingTab) {
            // The explicit cast is needed because `uiState` is a delegated property, which Kotlin
            // will not smart-cast after the `is` check.
            val successState = uiState as AgentResponseState.Success
            viewModel.logContentViewed(successState.event, successState.numberOfEmails)
        }
        if (uiState is AgentResponseState.NoAgentResponse && isViewingTab) {
            val noAgentResponse = uiState as AgentResponseState.NoAgentResponse
            viewModel.logContentViewed(noAgentResponse.event, noAgentResponse.numberOfEmails)
        }
        if (uiState is AgentResponseState.SampleAgentResponse && isViewingTab) {
            val sampleAgentResponse = uiState as AgentResponseState.SampleAgentResponse
            viewModel.logContentViewed(sampleAgentResponse.event, sampleAgentResponse.numberOfEmails)
        }
    }

    // `contentfulString` lookups in the no-response and sample content are composed inside this
    // provider on this path.
    ContentfulStringProvider {
        AgentResponseTab(
            state = uiState,
            retry = { viewModel.retry() },
            onImageLoadFail = viewModel::agentResponseImageFailedToLoad
        )
    }
}

@Composable
private fun AgentResponseTab(
    modifier: Modifier = Modifier,
    state: AgentResponseState,
    retry: () -> Unit = {},
    onImageLoadFail: () -> Unit = {},
) {
    // The `Modifier` chain is built once and becomes `this` inside the block, so each branch fills
    // the screen, gets `m` padding and scrolls vertically. The state names and flags cross over
    // here. `LoadingResponse` passes `isAgentResponding = true`, which shows the generic loading
    // text. `AgentResponding` passes `false`, which shows the agent-specific loading text.
    with(
        receiver = modifier
            .fillMaxSize()
            .padding(all = SsTheme.spacing.m)
            .verticalScroll(state = rememberScrollState()),
        block = {
            when (state) {
                is AgentResponseState.LoadingResponse ->
                    AgentResponseLoadingIndicator(modifier = this, isAgentResponding = true)

                is AgentResponseState.AgentResponding ->
                    AgentResponseLoadingIndicator(modifier = this, isAgentResponding = false)

                is AgentResponseState.Success ->
                    AgentEmailResponseContent(
                        modifier = this,
                        body = state.body,
                        images = state.images,
                        onImageLoadFail = onImageLoadFail
                    )

                is AgentResponseState.Error -> AgentResponseError(modifier = this, retry = retry)

                is AgentResponseState.NoAgentResponse -> NoAgentResponseContent(modifier = this)

                is AgentResponseState.SampleAgentResponse -> SampleAgentResponseContent(modifier = this)
            }
        }
    )
}

/**
 * Shows the response text first, then one async image per URL in list order. With an empty list,
 * only the text appears.
 */
@Composable
private fun AgentEmailResponseContent(
    modifier: Modifier = Modifier,
    body: String,
    images: List<HttpUrl> = emptyList(),
    onImageLoadFail: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // `SpannedString.valueOf` wraps the plain string as-is, so `body` is shown without any
        // markup parsing.
        BodyMediumText(text = SpannedString.valueOf(body))
        // Each image shows a spinner while loading and its content on success. The error slot
        // draws nothing and only calls `onImageLoadFail`, so a failed image takes no space.
        images.forEach { image ->
            SubcomposeAsyncImage(
                model = image,
                contentDescription = "",
                modifier = Modifier.wrapContentSize(),
                loading = { CircularProgressIndicator() },
                success = { SubcomposeAsyncImageContent() },
                error = { onImageLoadFail() }
            )
        }
    }
}

@Composable
private fun NoAgentResponseContent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // `Color.Unspecified` as tint draws the drawable in its own colors instead of tinting it.
        Icon(
            modifier = Modifier.padding(bottom = SsTheme.spacing.s),
            painter = painterResource(id = R.drawable.ic_agent_common_event),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // These strings come from `contentfulString` rather than `stringResource`, so their text
        // depends on the surrounding provider.
        TitleMediumText(text = contentfulString(R.string.contentful_5jciDfOkJuaW7TkpPZRerF))
        Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))
        BodyMediumText(text = contentfulString(R.string.contentful_2s5t5nRUhcDjtRj3tV2DZE))
    }
}

@Composable
private fun SampleAgentResponseContent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleMediumText(text = contentfulString(R.string.contentful_13mGnxCsJWBNbTS2Oh9lil))
        Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))
        BodyMediumText(text = contentfulString(R.string.contentful_3c7jlB9AOM7FG82v8EjW8U))
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        // `background` comes before `padding` in the chain, so the padded area is also white.
        // `fillMaxSize` makes the surface take the remaining space. Its content block is empty.
        Surface(
            modifier =
                Modifier
                    .background(SsTheme.colors.shapeWhiteFixed)
                    .padding(SsTheme.spacing.m)
                    .fillMaxSize(),
        ) { }
        // Leaves `l` spacing below the surface at the end of the scrolled column.
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
    }
}

/**
 * Both branches draw the same 80dp spinner and differ only in the caption string resource chosen
 * by `isAgentResponding`.
 */
@Composable
private fun AgentResponseLoadingIndicator(
    modifier: Modifier,
    isAgentResponding: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isAgentResponding) {
            DeviceLoadingSpinner(modifier = Modifier.size(size = 80.dp)) { }
            BodyMediumText(
                text = stringResource(id = R.string.loading_dot_dot_dot),
                modifier = Modifier.padding(all = SsTheme.spacing.xs),
            )
        } else {
            DeviceLoadingSpinner(modifier = Modifier.size(size = 80.dp)) { }
            BodyMediumText(
                text = stringResource(id = R.string.agent_response_loading_text),
                modifier = Modifier.padding(all = SsTheme.spacing.xs),
            )
        }
    }
}

@Composable
private fun AgentResponseError(
    modifier: Modifier = Modifier,
    retry: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This icon is taken from the `compose_ui` module's resources, not the app's `R`.
        Icon(
            modifier = Modifier.padding(SsTheme.spacing.s),
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_status_error),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        TitleMediumText(
            text = stringResource(id = R.string.agent_response_error_text_title),
        )
        BodyMediumText(
            text = stringResource(id = R.string.agent_response_error_text_body),
        )
        // On the public path, `retry` is the lambda that calls `viewModel.retry()`.
        Link(text = "Retry", onClick = retry)
    }
}

/**
 * This preview renders the `Error` state, the same input as `AgentResponseErrorPreview`. Its
 * `Event` is built from the preview context and a default `RemoteEvent`.
 */
@Composable
@Preview(
    name = "Agent Response Tab",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x0,
)
private fun AgentResponseTabPreview() {
    SsTheme {
        AgentResponseTab(
            state = AgentResponseState.Error(event = Event(LocalContext.current, RemoteEvent())),
        )
    }
}

@Composable
@Preview(
    name = "New Agent Response Tab Loading",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x0,
)
/**
 * "New" loading maps to `AgentResponding`, which shows the agent-specific caption.
 */
private fun NewAgentResponseLoadingPreview() {
    SsTheme {
        AgentResponseTab(
            state = AgentResponseState.AgentResponding,
        )
    }
}

@Composable
@Preview(
    name = "Old Agent Response Tab Loading",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x0,
)
/**
 * "Old" loading maps to `LoadingResponse`, which shows the generic loading caption.
 */
private fun OldAgentResponseLoadingPreview() {
    SsTheme {
        AgentResponseTab(
            state = AgentResponseState.LoadingResponse,
        )
    }
}

@Composable
@Preview(
    name = "Agent Response Tab Error",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x0,
)
private fun AgentResponseErrorPreview() {
    SsTheme {
        AgentResponseTab(
            state = AgentResponseState.Error(event = Event(LocalContext.current, RemoteEvent())),
        )
    }
}

@Composable
@Preview(
    name = "Agent Response Tab No Response",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x0,
)
/**
 * Wrapped in `ContentfulStringProvider` rather than `SsTheme`, matching the provider the public
 * composable uses for its contentful strings. `numberOfEmails` is 0 because the rendered content
 * does not read it.
 */
private fun NoAgentResponsePreview() {
    ContentfulStringProvider {
        AgentResponseTab(
            state =
                AgentResponseState.NoAgentResponse(
                    event =
                        Event(LocalContext.current, RemoteEvent()),
                    numberOfEmails = 0
                )
        )
    }
}

@Composable
@Preview(
    name = "Agent Response Tab No Response - show sample response",
    device = "spec:width=411dp,height=891dp,dpi=420",
    showBackground = true,
    backgroundColor = 0x000000,
)
/**
 * Wrapped in `SsTheme` only, with no `ContentfulStringProvider` around the contentful strings that
 * the sample content reads.
 */
private fun NoAgentResponsePreviewShowSampleResponse() {
    SsTheme {
        AgentResponseTab(
            state =
                AgentResponseState.SampleAgentResponse(
                    event =
                        Event(LocalContext.current, RemoteEvent()),
                    numberOfEmails = 0
                )
        )
    }
}
