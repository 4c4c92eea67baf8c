/*
 * Shows the reconnect step of base station setup: a scrollable headline, body text and
 * illustration, with a reconnect button fixed below them. It reports a screen view to the view
 * model once when it enters composition. The button press goes straight to the caller's
 * onPrimaryClick and does not pass through the view model.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource

@Composable
fun ReconnectScreen(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    viewModel: ReconnectViewModel = koinViewModel()
) {
    // Keyed on Unit, so the analytics call runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.analyticsScreenViewed()
    }

    Column(modifier = modifier
        .fillMaxSize()
        .background(SsTheme.colors.bgPage)
    ) {
        // weight(1F) gives this column all the height the button group leaves, so long text
        // scrolls while the button stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1F)
                .verticalScroll(rememberScrollState())
        ) {
            PageHeadline(
                label = stringResource(id = R.string.base_station_setup),
                headline = charSequenceResource(id = R.string.base_station_reconnect_header),
                supportingText = charSequenceResource(id = R.string.base_station_reconnect_body),
            )
            Box(modifier = Modifier
                .padding(top = SsTheme.spacing.m)
                .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // fillMaxWidth(0.6666667f) sizes the illustration to two thirds of the box width,
                // and the box centres it.
                Image(
                    painter = painterResource(id = R.drawable.il_base_station_ss3_power),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(0.6666667f)
                )
            }
        }
        ButtonGroup {
            Button(text = stringResource(id = R.string.reconnect), onClick = { onPrimaryClick() })
        }
    }
}

//region Previews

@Composable
@PreviewLightDark
private fun ReconnectScreenPreview() {
    SsTheme {
        // No view model is passed, so the default koinViewModel() resolves it through Koin here as
        // well.
        ReconnectScreen(onPrimaryClick = {})
    }
}

//endregion
