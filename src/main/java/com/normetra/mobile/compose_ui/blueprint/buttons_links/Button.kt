/*
 * Button picks one of three private Material3 wrappers by Hierarchy: filled, outlined or text.
 * Before that it works out the shape, the padding, whether to fill the width, and a click that is
 * gated on the lifecycle. Each wrapper keeps its own MutableInteractionSource and resolves a
 * content color from Use, enabled and pressed. It passes that color into ButtonContent, so the
 * icon and the text share the button's color.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.normetra.mobile.compose_ui.theme.ButtonText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Use selects the color family and Hierarchy selects the wrapper; not every pair is styled, since
 * some give Color.Unspecified.
 */
object Button {
    /**
     * Dismiss has real colors only in Tertiary, and ActionVar only in Secondary; the other
     * hierarchies return Color.Unspecified for them.
     */
    enum class Use { Action, Destructive, Dismiss, ActionVar }
    enum class Hierarchy { Primary, Secondary, Tertiary }
}

val buttonHeight = 48.dp
val buttonCornerRadius = 45.dp
/**
 * Vertical padding for non-compact buttons; compact buttons use SsTheme.spacing.xs instead.
 */
val buttonVerticalContentPadding = 12.dp
/**
 * Horizontal padding for Primary and Secondary when not compact; Tertiary always replaces it.
 */
val buttonHorizontalContentPadding = 32.dp

/**
 * compact defaults to isCompact, so either argument turns on compact mode; compact also makes the
 * button wrap its content as wrapContent does.
 */
@Composable
fun Button(
    text: CharSequence,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hierarchy: Button.Hierarchy = Button.Hierarchy.Primary,
    use: Button.Use = Button.Use.Action,
    enabled: Boolean = true,
    wrapContent: Boolean = false,
    @DrawableRes icon: Int? = null,
    isCompact: Boolean = false,
    compact: Boolean = isCompact,
) {
    // Tertiary buttons are text-only, so they take the theme's small spacing instead of the 32.dp
    // used by filled and outlined buttons. A compact button wraps its content with smaller padding.
    val horizontalPadding = if (hierarchy == Button.Hierarchy.Tertiary) {
        // Tertiary buttons use the smaller theme spacing as horizontal padding
        SsTheme.spacing.s
    } else if (compact) {
        // Compact Primary or Secondary buttons get theme spacing m horizontally; Tertiary takes
        // priority, so a compact Tertiary still uses spacing s.
        SsTheme.spacing.m
    } else {
        buttonHorizontalContentPadding
    }
    // Built once here and shared by all three wrappers, so every hierarchy has the same corners.
    val shape = RoundedCornerShape(buttonCornerRadius)
    val contentPadding = PaddingValues(
        horizontalPadding,
        if (compact) SsTheme.spacing.xs else buttonVerticalContentPadding,
    )
    // With both flags false the caller's modifier gets fillMaxWidth, so a default button stretches
    // across its parent; either flag keeps the width to the content.
    val fitsContent = wrapContent || compact
    // Clicks are ignored unless the lifecycle is at least RESUMED
    val resumedOnClick = dropUnlessResumed { onClick() }
    // The three branches differ only in which wrapper they call; padding, shape, width and click
    // handling are the same.
    when (hierarchy) {
        Button.Hierarchy.Primary -> {
            PrimaryButton(
                onClick = resumedOnClick,
                modifier = if (fitsContent) modifier else modifier.fillMaxWidth(),
                use = use,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding,
                content = { color ->
                    ButtonContent(color, text, icon)
                }
            )
        }

        Button.Hierarchy.Secondary -> {
            SecondaryButton(
                onClick = resumedOnClick,
                modifier = if (fitsContent) modifier else modifier.fillMaxWidth(),
                use = use,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding,
                content = { color ->
                    ButtonContent(color, text, icon)
                }
            )
        }

        Button.Hierarchy.Tertiary -> {
            TertiaryButton(
                onClick = resumedOnClick,
                modifier = if (fitsContent) modifier else modifier.fillMaxWidth(),
                use = use,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding,
                content = { color ->
                    ButtonContent(color, text, icon)
                }
            )
        }
    }
}

/**
 * Emitted inside the Material button's RowScope, so the optional 24dp icon, the xs spacer and the
 * text line up in a row; onTextLayout is passed on to the text so callers can read its layout.
 */
@Composable
fun ButtonContent(
    color: Color,
    text: CharSequence,
    @DrawableRes icon: Int?,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The spacer exists only with an icon, so a text-only button has no leading gap.
    if (icon != null) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        Spacer(Modifier.width(SsTheme.spacing.xs))
    }
    // Kept to one line and ellipsized, so a long label in a fixed-width button is cut off.
    ButtonText(
        text = text,
        color = color,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = onTextLayout,
    )
}

/**
 * Filled button: Use and pressed pick the container color, while the content color depends only on
 * enabled.
 */
@Composable
private fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    use: Button.Use = Button.Use.Action,
    enabled: Boolean = true,
    shape: Shape,
    contentPadding: PaddingValues,
    content: @Composable RowScope.(Color) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Primary content is always the primary foreground when enabled, whatever the Use, so the
    // label stays readable on the filled container.
    val contentColor = if (enabled) {
        SsTheme.colors.buttonPrimaryFg
    } else {
        SsTheme.colors.buttonDisabled
    }
    // Action and Destructive each switch to a pressed shade; Dismiss and ActionVar leave the
    // container unspecified.
    val containerColor = when (use) {
        Button.Use.Action -> {
            if (pressed) {
                SsTheme.colors.buttonActionPressed
            } else {
                SsTheme.colors.buttonAction
            }
        }

        Button.Use.Destructive -> {
            if (pressed) {
                SsTheme.colors.buttonAlertPressed
            } else {
                SsTheme.colors.buttonAlert
            }
        }

        Button.Use.Dismiss -> Color.Unspecified
        Button.Use.ActionVar -> Color.Unspecified
    }
    // When enabled is false, Material uses the disabled container and content colors, while
    // content() still receives contentColor, which is already buttonDisabled.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = SsTheme.colors.buttonDisabledBg,
        disabledContentColor = SsTheme.colors.buttonDisabled,
    )
    // Fully qualified because the public Button in this package has the same name and would be
    // called instead.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = {
            content(contentColor)
        },
    )
}

/**
 * Outlined button on a transparent container whose border and content share one color; ActionVar
 * uses a fixed white here.
 */
@Composable
private fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    use: Button.Use = Button.Use.Action,
    enabled: Boolean = true,
    shape: Shape,
    contentPadding: PaddingValues,
    content: @Composable RowScope.(Color) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Disabled overrides every Use, so a disabled button shows buttonDisabled in both border and
    // text.
    val contentColor = if (enabled) {
        when (use) {
            Button.Use.Action -> {
                if (pressed) {
                    SsTheme.colors.buttonActionPressed
                } else {
                    SsTheme.colors.buttonAction
                }
            }

            Button.Use.Destructive -> {
                if (pressed) {
                    SsTheme.colors.buttonAlertPressed
                } else {
                    SsTheme.colors.buttonAlert
                }
            }

            Button.Use.Dismiss -> Color.Unspecified
            Button.Use.ActionVar -> SsTheme.colors.shapeWhiteFixed
        }
    } else {
        SsTheme.colors.buttonDisabled
    }
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = Color.Transparent,
        contentColor = contentColor,
        disabledContentColor = SsTheme.colors.buttonDisabled,
    )
    // The border is built from contentColor, so it follows the pressed and disabled states along
    // with the label.
    val border = BorderStroke(
        width = 2.dp,
        color = contentColor,
    )
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        border = border,
        interactionSource = interactionSource,
        content = {
            content(contentColor)
        },
    )
}

/**
 * Text-only button with no container or border; it is the only hierarchy that gives Dismiss its
 * own normal and pressed colors.
 */
@Composable
private fun TertiaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    use: Button.Use = Button.Use.Action,
    enabled: Boolean = true,
    shape: Shape,
    contentPadding: PaddingValues,
    content: @Composable RowScope.(Color) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Use and pressed pick the text color as in Secondary, but Dismiss is styled here and
    // ActionVar is left unspecified.
    val contentColor = if (enabled) {
        when (use) {
            Button.Use.Action -> {
                if (pressed) {
                    SsTheme.colors.buttonActionPressed
                } else {
                    SsTheme.colors.buttonAction
                }
            }

            Button.Use.Destructive -> {
                if (pressed) {
                    SsTheme.colors.buttonAlertPressed
                } else {
                    SsTheme.colors.buttonAlert
                }
            }

            Button.Use.Dismiss -> {
                if (pressed) {
                    SsTheme.colors.buttonDismissPressed
                } else {
                    SsTheme.colors.buttonDismiss
                }
            }

            Button.Use.ActionVar -> Color.Unspecified
        }
    } else {
        SsTheme.colors.buttonDisabled
    }
    // Only content colors are set, because a text button draws no container.
    val colors = ButtonDefaults.textButtonColors(
        contentColor = contentColor,
        disabledContentColor = SsTheme.colors.buttonDisabled,
    )
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = {
            content(contentColor)
        },
    )
}
