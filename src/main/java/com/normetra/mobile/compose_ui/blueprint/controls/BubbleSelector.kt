/*
 * Draws one character inside a small round outlined button, with fill, border and text colors
 * taken from the theme according to two flags, selected and enabled. BubbleSelector builds the
 * button and hands each color choice to one of three private helpers. The helpers are composable
 * because they read SsTheme, so they run only during composition. Four previews cover every
 * combination of the two flags.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * Diameter in dp, applied through Modifier.size, so the button is always a 42dp circle whatever
 * the caller's modifier already sets before it.
 */
private const val BUBBLE_SIZE = 42

@Composable
fun BubbleSelector(
    modifier: Modifier = Modifier,
    char: Char,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Content padding is zeroed so the whole circle is free for the single centered glyph.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(BUBBLE_SIZE.dp),
        enabled = enabled,
        shape = CircleShape,
        colors = getButtonColors(selected),
        border = BorderStroke(1.dp, getBorderColor(selected = selected, enabled = enabled)),
        contentPadding = PaddingValues.Absolute(0.dp)
    ) {
        TitleMediumText(
            text = char.toString(),
            textAlign = TextAlign.Center,
            color = getTextColor(selected = selected, enabled = enabled)
        )
    }
}

/**
 * Only the fill depends on selection: a selected bubble uses buttonAction, or buttonDisabledBg
 * when disabled, while an unselected bubble uses buttonPrimaryFg in both cases, so disabling it
 * leaves its fill unchanged.
 */
@Composable
private fun getButtonColors(selected: Boolean): ButtonColors = if (selected) {
    ButtonDefaults.buttonColors(
        containerColor = SsTheme.colors.buttonAction,
        disabledContainerColor = SsTheme.colors.buttonDisabledBg
    )
} else {
    ButtonDefaults.buttonColors(
        containerColor = SsTheme.colors.buttonPrimaryFg,
        disabledContainerColor = SsTheme.colors.buttonPrimaryFg
    )
}

/**
 * Any enabled bubble gets a buttonAction border whether or not it is selected; a selected disabled
 * one gets buttonDisabledBg, the same as its disabled fill.
 */
@Composable
private fun getBorderColor(selected: Boolean, enabled: Boolean): Color = if (enabled) {
    SsTheme.colors.buttonAction
} else {
    if (selected) {
        SsTheme.colors.buttonDisabledBg
    } else {
        SsTheme.colors.buttonDisabled
    }
}

/**
 * Text contrasts with the fill: enabled and selected gives buttonPrimaryFg text on a buttonAction
 * fill, enabled and unselected reverses the two, and any disabled bubble uses buttonDisabled.
 */
@Composable
private fun getTextColor(selected: Boolean, enabled: Boolean): Color = if (enabled) {
    if (selected) {
        SsTheme.colors.buttonPrimaryFg
    } else {
        SsTheme.colors.buttonAction
    }
} else {
    SsTheme.colors.buttonDisabled
}

@Preview
@Composable
private fun BubbleSelectorEnabledSelectedPreview() {
    SsTheme {
        BubbleSelector(char = 'A', selected = true, enabled = true) {}
    }
}

@Preview
@Composable
private fun BubbleSelectorEnabledUnselectedPreview() {
    SsTheme {
        BubbleSelector(char = 'A', selected = false, enabled = true) {}
    }
}

@Preview
@Composable
private fun BubbleSelectorDisabledSelectedPreview() {
    SsTheme {
        BubbleSelector(char = 'A', selected = true, enabled = false) {}
    }
}

@Preview
@Composable
private fun BubbleSelectorDisabledUnselectedPreview() {
    SsTheme {
        BubbleSelector(char = 'A', selected = false, enabled = false) {}
    }
}
