/*
 * Draws a horizontal banner with a white label and, optionally, an uppercased, underlined tappable
 * action at its end. POIBanner checks that the action and its text arrive as a pair, picks the
 * background color from the display level and hands the action to the private POIBannerAction. A
 * preview renders an INFO banner inside SsTheme.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.Body3Text
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun POIBanner(
    modifier: Modifier = Modifier,
    label: String,
    displayLevel: DisplayLevel,
    actionText: String? = null,
    action: (() -> Unit)? = null
) {
    // action and actionText must be given together
    if (action != null || actionText != null) {
        // Passing only one of the pair throws IllegalArgumentException during composition; for
        // example, actionText without action fails here.
        require(action != null) { "action required" }
        require(actionText != null) { "actionText required" }
    }

    // NONE maps to Color.Unspecified instead of a theme color, while the label stays white
    // whatever the level.
    val backgroundColor = when (displayLevel) {
        DisplayLevel.NONE -> Color.Unspecified
        DisplayLevel.INFO -> SsTheme.colors.ssNotificationInfo
        DisplayLevel.WARNING -> SsTheme.colors.ssNotificationWarning
        DisplayLevel.ALERT -> SsTheme.colors.ssNotificationError
    }

    Row(
        modifier
            .background(backgroundColor)
            .padding(
                horizontal = 24.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the label all width not used by the action, so a long label wraps
        // instead of crowding the action.
        Body3Text(
            label,
            Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            Color.White
        )
        // Checking both again lets Kotlin smart-cast them to non-null for the call.
        if (action != null && actionText != null) {
            POIBannerAction(actionText = actionText, action = action)
        }
    }
}

@Composable
private fun POIBannerAction(
    modifier: Modifier = Modifier,
    actionText: String,
    action: () -> Unit
) {
    // clickable comes after padding, so the tap area is only the text, not the 8dp vertical
    // padding.
    Text(
        actionText.uppercase(),
        modifier
            .padding(vertical = 8.dp)
            .clickable(onClick = action),
        Color.White,
        style = SsTheme.typography.label1,
        textDecoration = TextDecoration.Underline
    )
}


@Preview(showBackground = true)
@Composable
private fun POIBannerPreview() = SsTheme {
    // Supplies both action and actionText, which satisfies the pairing check.
    POIBanner(
        label = "POI Call to action",
        actionText = "FIX PRIVACY SETTINGS",
        action = {  },
        displayLevel = DisplayLevel.INFO
    )
}
