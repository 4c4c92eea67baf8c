/*
 * Shared sizing and shape defaults, plus one composable that draws a Material 3 Button holding an
 * optional leading icon and a text label. The caller supplies the button colors and the label
 * colors. BaseButton picks the button width from wrapElements and the label width from
 * centerElements and wrapElements. It forwards most typography options straight to Text.
 */
package com.normetra.mobile.compose_ui.dsm.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Default padding applied on all four sides of the label, inside the button's content padding.
 */
val buttonTextPadding = 7.dp

val buttonShapeRadius = 24.dp

/**
 * Default shape for every BaseButton that does not pass its own shape.
 */
val buttonShape = RoundedCornerShape(buttonShapeRadius)
private val buttonTextSize = 14.sp
/**
 * Default content padding: 16dp left and right, 5dp top and bottom.
 */
private val buttonContentPadding = PaddingValues(16.dp, 5.dp)

/**
 * Elevation defaults to 0dp for all four states, so the button draws flat unless a caller passes
 * another elevation.
 */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    colors:ButtonColors,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String,
    uppercase: Boolean = false,
    buttonFontSize: TextUnit = buttonTextSize,
    textPadding: Dp = buttonTextPadding,
    textColor: Color,
    disabledTextColor: Color,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    letterSpacing: TextUnit? = null,
    fontWeight: FontWeight? = null,
    elevation: ButtonElevation? = ButtonDefaults.elevatedButtonElevation(0.dp, 0.dp, 0.dp, 0.dp),
    iconId: Int? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    iconContentDescription: String? = null,
    centerElements: Boolean = false,
    wrapElements: Boolean = false,
    textDecoration: TextDecoration = TextDecoration.None,
    softWrap: Boolean = true,
    textAlignment: TextAlign = TextAlign.Center,
    contentPadding: PaddingValues = buttonContentPadding,
    shape: Shape = buttonShape,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {

    // This is appended after the caller's modifier, so a width the caller sets earlier still
    // limits it.
    val widthModifier = if (wrapElements) Modifier.wrapContentWidth() else Modifier.fillMaxWidth()

    Button(
        onClick = onClick,
        modifier = modifier.then(widthModifier),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
    ) {

        // A null iconContentDescription becomes an empty string, and the icon is tinted with
        // textColor.
        iconId?.let {
            Icon(
                painter = painterResource(iconId),
                contentDescription = iconContentDescription ?: "",
                tint = textColor
            )
        }
        // The label color comes from textColor or disabledTextColor, not from colors. uppercase()
        // uses Kotlin's locale-independent rules. With centerElements, no width modifier is set,
        // so the label hugs its text and the Button's centered row places it. Otherwise it follows
        // the button's wrap or fill choice, and textAlign positions the lines.
        Text(
            text = if(uppercase) text.uppercase() else text,
            modifier = Modifier
                .then(if (centerElements) Modifier else if (wrapElements) Modifier.wrapContentWidth() else Modifier.fillMaxWidth())
                .padding(textPadding),
            color = if (enabled) textColor else disabledTextColor,
            fontSize = buttonFontSize,
            fontWeight= fontWeight,
            letterSpacing = letterSpacing ?: TextUnit.Unspecified,
            textDecoration = textDecoration,
            textAlign = textAlignment,
            lineHeight = lineHeight,
            softWrap = softWrap,
            onTextLayout = onTextLayout,
        )
    }
}
