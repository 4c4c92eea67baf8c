/*
 * Shows a picker of locations with a title, a description, one row per location and an optional
 * cancel button. The public composable gets its view model from Koin, collects the UI state with
 * lifecycle awareness, logs a screen view and passes everything to a private overload that only
 * draws from the given state. Picking a row sends that location's id to the view model and then
 * calls onDismiss. The row whose id matches the current sid shows a check mark, and dividers
 * separate the rows.
 */
package com.normetra.mobile.ui_library.custom.property_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.network.yodaservice.responses.LocationSummary

@Composable
fun PropertySelectorScreen(
    viewModel: PropertySelectorViewModel = koinViewModel(),
    showDismissButton: Boolean = true,
    onDismiss: () -> Unit,
    scrollable: Boolean = true,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key means the effect runs when the screen enters composition and not on each
    // recomposition, so the screen view is logged once per entry.
    LaunchedEffect(Unit) {
        viewModel.logScreenViewedAnalytics()
    }

    // The selection callback calls the view model before onDismiss, so the chosen id is handed
    // over before the caller closes the screen.
    PropertySelectorScreen(
        state = uiState,
        showDismissButton = showDismissButton,
        onSidSelected = {
            viewModel.onSidSelected(it)
            onDismiss()
        },
        onDismiss = onDismiss,
        scrollable = scrollable,
    )
}

@Composable
private fun PropertySelectorScreen(
    state: PropertySelectorUiState,
    showDismissButton: Boolean = true,
    onSidSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    scrollable: Boolean = true
) {
    // Background and padding are set before the optional scroll, so they stay outside the
    // scrolling content.
    var modifier =
        Modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgPageVar)
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 8.dp
            )
    // Scrolling can be turned off so a caller that already scrolls can host this column.
    if (scrollable) {
        modifier = modifier.verticalScroll(rememberScrollState())
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadlineMediumText(
            text = stringResource(R.string.location_picker_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        BodyLargeText(
            text = stringResource(R.string.location_picker_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(40.dp))
        // A divider follows every row except the last: with two locations, index 0 gets one and
        // index 1, the lastIndex, does not. An empty list draws no rows and no dividers. A row is
        // marked only when currentSid equals its locationId, so a sid that matches nothing marks
        // no row.
        state.locations.forEachIndexed { index, summary ->
            LocationRow(
                summary = summary,
                isSelected = state.currentSid == summary.locationId,
                onClick = { onSidSelected(summary.locationId) }
            )
            if (index != state.locations.lastIndex) {
                HorizontalDivider(
                    color = SsTheme.colors.borderLow
                )
            }
        }
        // Cancel only calls onDismiss and does not send any selection.
        if (showDismissButton) {
            Button(
                text = stringResource(R.string.button_text_cancel),
                onClick = onDismiss,
                modifier = Modifier.padding(top = 20.dp),
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    }
}

@Composable
private fun LocationRow(
    summary: LocationSummary,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the touch area includes the 20 dp above and below the
    // name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the name all the width the icon leaves free, which pushes the check mark
        // to the end of the row.
        TitleMediumText(text = summary.locationName, modifier = Modifier.weight(1f)
        )
        if (isSelected) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.ic_white_check_blue_bg_23dp),
                contentDescription = "selected",
                tint = Color.Unspecified
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewPropertySelectorScreen() {
    // Two sample locations share one account, and currentSid "sid1" puts the check mark on the
    // first row.
    val list =
        listOf(
            LocationSummary(
                locationId = "sid1",
                accountId = "account1",
                locationName = "Location 1",
            ),
            LocationSummary(
                locationId = "sid2",
                accountId = "account1",
                locationName = "Location 2",
            )
        )
    SsTheme {
        Surface(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
            // The preview calls the state-only overload with empty callbacks, so it needs no view
            // model or Koin.
            PropertySelectorScreen(
                state = PropertySelectorUiState(
                    locations = list,
                    currentSid = "sid1"
                ),
                onSidSelected = {},
                onDismiss = {}
            )
        }
    }
}
