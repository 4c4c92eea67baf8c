/*
 * Draws a full-width, outlined, pill-shaped button with a label, an optional chip and an icon at
 * the trailing end, plus a themed preview. The ripple colour and alpha come from
 * SecondaryButtonRippleTheme. They are set by a CompositionLocalProvider placed around the Button,
 * which replaces the default ripple for presses. The `enabled` flag sets the border, the label
 * colour and whether the chip shows.
 */
package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.dsm.Chips
import com.normetra.mobile.compose_ui.dsm.ChipsType
import com.normetra.mobile.compose_ui.dsm.row.ActionIcon
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText

/**
 * The preview passes a null chipText, so it shows only the label and the action icon inside the
 * theme and a Surface.
 */
@Composable
@Preview
fun NavigationButtonPreview() {
    SsTheme {
        Surface {
            NavigationButton(text = "Sample Text", chipText = null, onClick = {})
        }
    }
}

@Composable
fun NavigationButton(
    modifier: Modifier = Modifier,
    text: String,
    chipText: String?,
    chipType: ChipsType = ChipsType.SLATE,
    actionIcon: ActionIcon = ActionIcon.NAVIGATION,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val primaryColor = SsTheme.colors.buttonAction
    val disabledTextColor = SsTheme.colors.textDisabled

    // The provider has to wrap the Button so the Button's ripple reads this configuration.
    // SecondaryButtonRippleTheme gives alpha 1 in all four states, so a press tints the button
    // with bgSurfaceMedium at full strength.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            SecondaryButtonRippleTheme.defaultColor(),
            SecondaryButtonRippleTheme.rippleAlpha()
        )
    ) {
        // All four elevations are zero, so the button stays flat. When disabled, the border is
        // dropped and only disabledBackgroundColor and the label colour show that state.
        Button(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            onClick = onClick,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = SsTheme.colors.bgSurface,
                disabledBackgroundColor = SsTheme.colors.buttonDisabledBg
            ),
            border = if (enabled) BorderStroke(1.dp, SsTheme.colors.buttonAction) else null,
            shape = RoundedCornerShape(24.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp
            )
        ) {
            TitleSmallText(
                modifier = Modifier.padding(start = 12.dp, top = 24.dp, end = 8.dp, bottom = 24.dp),
                text = text,
                color = if (enabled) primaryColor else disabledTextColor
            )
            // The chip shows only when the button is enabled and chipText is not null. A disabled
            // button hides the chip even if chipText is set.
            if (enabled && chipText != null) {
                Chips(text = chipText, chipsType = chipType)
            }
            // Button content is laid out in a RowScope, so a weight of 1f lets this spacer take up
            // all leftover width and push the icon to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // If getDrawable returns null, no icon is drawn and the spacer still fills the row to
            // its end.
            ActionIcon.getDrawable(actionIcon)?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "Action Icon",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 24.dp, end = 12.dp, bottom = 24.dp)
                )
            }
        }
    }
}
