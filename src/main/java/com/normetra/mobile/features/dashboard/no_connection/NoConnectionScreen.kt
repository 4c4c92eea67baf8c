/*
 * Shows the no-connection page, with text, an optional illustration, an optional spinner and a
 * logout button. The public entry point collects NoConnectionUiState from a view model supplied by
 * Koin and passes it to a private overload that only lays out the page. The state supplies the
 * headline and body string resources, the icon and the spinner flag, while the label text is
 * fixed. The logout callback is passed straight through to a tertiary button in the template's
 * anchored slot, so this file does nothing with it but forward it. Two previews render the private
 * overload, one without the spinner and one with it.
 */
package com.normetra.mobile.features.dashboard.no_connection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. Until the view model's uiState flow emits, the initial value is used:
 * default headline and body, no icon and no spinner, so the text is there on the first
 * composition.
 */
@Composable
fun NoConnectionScreen(
    viewModel: NoConnectionViewModel = koinViewModel(),
    onLogoutClicked: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState(
        initial = NoConnectionUiState(
            headline = R.string.no_connection_headline,
            body = R.string.no_connection_body,
            isShowingSpinner = false,
        ),
    )
    // The private overload takes plain state, which lets the previews below render it without a
    // view model.
    NoConnectionScreen(uiState, onLogoutClicked)
}

@Composable
private fun NoConnectionScreen(state: NoConnectionUiState, onLogoutClicked: () -> Unit) {
    // The icon is composed only when mainIcon is non-null, and Color.Unspecified draws the
    // drawable in its own colors rather than tinting it.
    PageTemplateLayout(
        modifier =
            Modifier
                .background(SsTheme.colors.bgPageVar)
                .padding(vertical = 60.dp),
        topSection = {
            Label(stringResource(R.string.no_connection_label), displayLevel = DisplayLevel.ALERT)
            Headline(stringResource(state.headline), null)
            Body(stringResource(state.body))
        },
        content = {
            state.mainIcon?.let { icon ->
                Icon(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    tint = Color.Unspecified,
                )
            }

            if (state.isShowingSpinner) {
                // Only composed while the state asks for the spinner, so running is fixed to
                // true here; hiding it means dropping it from composition.
                IllustrationLoadingSpinner(
                    modifier =
                        Modifier
                            .size(160.dp)
                            .align(Alignment.CenterHorizontally),
                    running = true,
                ) {}
            }
        },
        anchoredContent = {
            LogoutButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onLogoutClicked = onLogoutClicked,
            )
        },
    )
}

/**
 * The click is forwarded unchanged, so the caller decides what logout does.
 */
@Composable
private fun LogoutButton(
    modifier: Modifier = Modifier,
    onLogoutClicked: () -> Unit,
) {
    Button(
        text = stringResource(R.string.no_connection_logout),
        onClick = onLogoutClicked,
        modifier = modifier,
        hierarchy = Button.Hierarchy.Tertiary,
    )
}

/**
 * isShowingSpinner is false, so this renders text only, with no icon or spinner.
 */
@Preview
@Composable
private fun NoConnectionNoInternetPreview() {
    SsTheme {
        NoConnectionScreen(
            state = NoConnectionUiState(
                headline = R.string.no_connection_headline,
                body = R.string.no_connection_body,
                isShowingSpinner = false,
            ),
            onLogoutClicked = {},
        )
    }
}

/**
 * The strings are the same, but isShowingSpinner is true, so the 160 dp spinner appears under the
 * text; mainIcon stays null.
 */
@Preview
@Composable
private fun NoConnectionServerErrorPreview() {
    SsTheme {
        NoConnectionScreen(
            state = NoConnectionUiState(
                headline = R.string.no_connection_headline,
                body = R.string.no_connection_body,
                isShowingSpinner = true,
            ),
            onLogoutClicked = {},
        )
    }
}
