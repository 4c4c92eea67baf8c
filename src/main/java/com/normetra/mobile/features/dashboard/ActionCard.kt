package com.normetra.mobile.features.dashboard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.ButtonText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Full-width card showing an icon, title, and optional body.
 *
 * The content is horizontally centered and the card fills the available width.
 *
 * Layout:
 * ```
 * ┌─────────────────────────────────┐
 * │   ◇ icon (centered)            │
 * │        Title                    │
 * │   optional body text            │
 * └─────────────────────────────────┘
 * ```
 *
 * @param iconRes Drawable resource for the leading icon.
 * @param iconDesc Accessibility description for the icon.
 * @param title Title displayed beneath the icon.
 * @param modifier Optional modifier.
 * @param backgroundColor Card background color. Defaults to the theme's surface background.
 * @param body Optional secondary text below the title.
 */
@Composable
internal fun ActionCard(
    @DrawableRes iconRes: Int,
    iconDesc: String?,
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SsTheme.colors.bgSurface,
    body: String? = null,
) {
    // The caller's modifier is extended with fillMaxWidth, so the card always spans the available
    // width.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = cardDefaultElevation,
        ),
    ) {
        // The inner padding is fresh rather than derived from the caller's modifier, so caller
        // padding wraps the card instead of its content.
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Unspecified tint draws the drawable in its own colors instead of the theme's content
            // color.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = iconDesc,
                tint = Color.Unspecified,
            )
            // Title sits 12dp below the icon; the body adds only 4dp more.
            ButtonText(
                title,
                modifier = Modifier.padding(top = 12.dp),
            )
            // With a null body nothing is laid out, so the card ends right after the title plus
            // the 20dp bottom padding.
            if (body != null) {
                BodyMediumText(
                    body,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewActionCard() {
    SsTheme {
        // A null icon description leaves the icon out of accessibility announcements.
        ActionCard(
            iconRes = com.normetra.mobile.R.drawable.ic_set_up_devices,
            iconDesc = null,
            title = "Biometrics",
            body = "Add an extra layer of security",
        )
    }
}
