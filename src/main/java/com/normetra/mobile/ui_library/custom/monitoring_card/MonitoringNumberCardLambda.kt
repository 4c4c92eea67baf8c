/*
 * Shows MonitoringNumberCard with fixed sample text in light and dark previews, on the page
 * background colour.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
@PreviewLightDark
private fun MonitoringNumberCardLambda() {
    // Top arrangement and start alignment keep the card at the upper left, inset 56 dp from the
    // top and bottom edges.
    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgPageVar)
            .fillMaxSize()
            .padding(vertical = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MonitoringNumberCard(
            rowLeftText = "Agent will call from:",
            rowRightText = "1-555-555-0100",
            onClick = remember { suspend { true } },
            buttonText = "TURN SIREN OFF",
        )
    }
}
