/*
 * Draws a cool-gray elevated button by building its colors and elevation here and handing them,
 * with dark gray SemiBold text and the caller's icon and modifier, to BaseButton. A private
 * preview renders it with sample text and an empty click handler.
 */
package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
private fun ElevatedGrayButtonPreview() {
    // The preview is wrapped in SsTheme because the button reads SsTheme.colors for its disabled
    // colors.
    SsTheme {
        ElevatedGrayButton(
            text = "Test",
            onClick = {},
        )
    }
}

@Composable
fun ElevatedGrayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    iconId: Int? = null,
    iconContentDescription: String? = null,
) {
    // The enabled container color comes from a color resource, while the disabled container color
    // comes from the theme.
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(R.color.ss_gray_cool),
        disabledContainerColor = SsTheme.colors.buttonDisabledBg,
    )
    // Elevation is 2.dp at rest, when pressed and when disabled, so the shadow does not change on
    // press or disable. Only focus and hover drop it to 0.dp.
    val elevation = ButtonDefaults.elevatedButtonElevation(
        defaultElevation = 2.dp,
        pressedElevation = 2.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 2.dp,
    )

    // The text is 18.sp; a null iconId is passed straight through to BaseButton.
    BaseButton(
        colors = colors,
        onClick = onClick,
        text = text,
        enabled = enabled,
        textColor = colorResource(R.color.ss_gray_dark),
        disabledTextColor = SsTheme.colors.textDisabled,
        buttonFontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        elevation = elevation,
        iconId = iconId,
        iconContentDescription = iconContentDescription,
        modifier = modifier,
    )
}
