/*
 * Draws a pill-shaped small button with optional leading icon and bold text, coloured by type,
 * hierarchy, use, enabled and pressed state. The public SmallButton creates one interaction
 * source, reads its pressed state, derives foreground and background colours, then routes by type
 * to the Standard or Overlay wrapper. Both wrappers pass into the private SmallButton, which
 * clips, fills, makes the row clickable and draws the content. The clickable feeds presses back
 * into the shared interaction source, which recomputes the colours. Overlay ignores the derived
 * colours and resolves its own under a forced light theme.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsColors
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The Int argument is a percentage of the shape's size, so the ends are fully rounded; clip,
 * border and shadow all use this one shape so their outlines match.
 */
private val smallButtonShape = RoundedCornerShape(100)

@Composable
fun SmallButton(
    modifier: Modifier = Modifier,
    type: SmallButtonType = SmallButtonType.Standard,
    hierarchy: SmallButtonHierarchy = SmallButtonHierarchy.Primary,
    use: SmallButtonUse = SmallButtonUse.Action,
    enabled: Boolean = true,
    text: CharSequence,
    @DrawableRes icon: Int? = null,
    onClick: (() -> Unit)? = null
) {
    val colors = SsTheme.colors
    // Remembered so the same source survives recomposition; it is read here for isPressed and
    // handed down to clickable, which emits the press interactions that flip isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Keyed on every plain value read inside the lambda, so changing any of them recomputes the
    // derived colour. isPressed is a State, so press changes do recompute.
    val foregroundColor by remember(enabled, colors, type, hierarchy, use) {
        derivedStateOf { foregroundColor(colors, type, hierarchy, use, isPressed, enabled) }
    }
    // Uses the same keys as the foreground colour; e.g. a Secondary button yields
    // Color.Transparent here whether pressed or not, so only its foreground and border change on
    // press.
    val backgroundColor by remember(enabled, colors, type, hierarchy, use) {
        derivedStateOf { backgroundColor(colors, type, hierarchy, use, isPressed, enabled) }
    }

    // Only the Standard branch receives the derived colours; Overlay gets isPressed and recomputes
    // its colours inside its own theme scope.
    when (type) {
        SmallButtonType.Standard -> SmallButtonStandard(
            modifier = modifier,
            hierarchy = hierarchy,
            enabled = enabled,
            foregroundColor = foregroundColor,
            backgroundColor = backgroundColor,
            text = text,
            icon = icon,
            interactionSource = interactionSource,
            onClick = onClick
        )

        SmallButtonType.Overlay -> SmallButtonOverlay(
            modifier = modifier,
            enabled = enabled,
            isPressed = isPressed,
            text = text,
            icon = icon,
            interactionSource = interactionSource,
            onClick = onClick
        )
    }
}

@Composable
private fun SmallButtonStandard(
    modifier: Modifier = Modifier,
    hierarchy: SmallButtonHierarchy = SmallButtonHierarchy.Primary,
    enabled: Boolean = true,
    foregroundColor: Color,
    backgroundColor: Color,
    text: CharSequence,
    @DrawableRes icon: Int? = null,
    interactionSource: MutableInteractionSource,
    onClick: (() -> Unit)? = null
) {
    SmallButton(
        modifier = modifier.then(
            if (hierarchy == SmallButtonHierarchy.Secondary) {
                // Secondary buttons get a 2dp outline in the current foreground colour, so the
                // outline turns pressed or disabled along with the text; this sits ahead of the
                // inner clip and background in the chain and draws around them.
                Modifier.border(2.dp, foregroundColor, smallButtonShape)
            } else {
                // Primary leaves the caller's modifier unchanged.
                Modifier
            }
        ),
        foregroundColor = foregroundColor,
        backgroundColor = backgroundColor,
        enabled = enabled,
        text = text,
        icon = icon,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

@Composable
private fun SmallButtonOverlay(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isPressed: Boolean,
    text: CharSequence,
    @DrawableRes icon: Int?,
    interactionSource: MutableInteractionSource,
    onClick: (() -> Unit)?
) {
    // Forcing the LIGHT config makes every SsTheme.colors read below resolve to the light palette,
    // whatever theme surrounds the button.
    SsTheme(config = AppThemeConfig.LIGHT) {
        SmallButton(
            modifier = modifier.shadow(3.dp, smallButtonShape),
            foregroundColor = when {
                // Branch order gives disabled priority over pressed; a disabled button shows
                // buttonDisabled even during a press.
                !enabled -> SsTheme.colors.buttonDisabled
                isPressed -> SsTheme.colors.buttonActionPressed
                else -> SsTheme.colors.buttonAction
            },
            backgroundColor = SsTheme.colors.bgSurface,
            enabled = enabled,
            text = text,
            icon = icon,
            interactionSource = interactionSource,
            onClick = onClick
        )
    }
}

@Composable
private fun SmallButton(
    modifier: Modifier = Modifier,
    foregroundColor: Color,
    backgroundColor: Color,
    enabled: Boolean,
    text: CharSequence,
    icon: Int?,
    interactionSource: MutableInteractionSource,
    onClick: (() -> Unit)?
) {
    // Keyed on onClick so the wrapper lambda stays the same object until the callback changes; a
    // null onClick still yields a clickable row that shows press feedback and does nothing on
    // click.
    val onClickRemembered: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    Row(
        modifier = modifier
            .clip(smallButtonShape)
            .background(color = backgroundColor)
            .clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                onClick = onClickRemembered,
            )
            .padding(
                horizontal = SsTheme.spacing.s,
                vertical = SsTheme.spacing.xs,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon only the text is shown; otherwise a 16dp untinted-description icon sits
        // before the text with an xxs gap.
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = SsTheme.spacing.xxs)
                    .size(16.dp),
                tint = foregroundColor,
            )
        }
        BodyMediumBoldText(text = text, color = foregroundColor)
    }
}

/**
 * Precedence is disabled, then Overlay, then hierarchy. Primary ignores use and press: Primary
 * Alert pressed gives buttonPrimaryFg. Secondary Action pressed gives buttonActionPressed,
 * unpressed gives buttonAction; Alert follows the same pattern.
 */
private fun foregroundColor(
    colors: SsColors,
    type: SmallButtonType,
    hierarchy: SmallButtonHierarchy,
    use: SmallButtonUse,
    isPressed: Boolean,
    enabled: Boolean
) = when {
    !enabled -> colors.buttonDisabled
    type == SmallButtonType.Overlay -> colors.buttonAction
    else -> when (hierarchy) {
        SmallButtonHierarchy.Primary -> colors.buttonPrimaryFg
        SmallButtonHierarchy.Secondary -> when (use) {
            SmallButtonUse.Action -> if (isPressed) colors.buttonActionPressed else colors.buttonAction
            SmallButtonUse.Alert -> if (isPressed) colors.buttonAlertPressed else colors.buttonAlert
        }
    }
}

/**
 * Precedence is disabled non-Secondary, then Overlay, then pressed, then resting. Examples:
 * Primary Alert pressed gives buttonAlertPressed; Primary Action resting gives buttonAction;
 * Primary disabled gives buttonDisabledBg. The Overlay branch is reached only when this function
 * is called with that type.
 */
private fun backgroundColor(
    colors: SsColors,
    type: SmallButtonType,
    hierarchy: SmallButtonHierarchy,
    use: SmallButtonUse,
    isPressed: Boolean,
    enabled: Boolean
) = when {
    // Disabled Secondary skips this branch and falls through to Color.Transparent below, so it
    // stays outlined rather than filled.
    !enabled && hierarchy != SmallButtonHierarchy.Secondary -> colors.buttonDisabledBg
    type == SmallButtonType.Overlay -> colors.shapeWhiteFixed
    isPressed -> when (hierarchy) {
        SmallButtonHierarchy.Primary -> when (use) {
            SmallButtonUse.Action -> colors.buttonActionPressed
            SmallButtonUse.Alert -> colors.buttonAlertPressed
        }

        SmallButtonHierarchy.Secondary -> Color.Transparent
    }

    else -> when (hierarchy) {
        SmallButtonHierarchy.Primary -> when (use) {
            SmallButtonUse.Action -> colors.buttonAction
            SmallButtonUse.Alert -> colors.buttonAlert
        }

        SmallButtonHierarchy.Secondary -> Color.Transparent
    }
}

/**
 * Renders both uses across both hierarchies, each enabled and disabled, giving eight Standard
 * buttons, then one Overlay button.
 */
@Composable
private fun SmallButtonPreview() {
    SsTheme {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each iteration emits four buttons in a fixed order: Primary enabled, Primary
            // disabled, Secondary enabled, Secondary disabled.
            arrayOf(SmallButtonUse.Action, SmallButtonUse.Alert)
                .forEach {
                    SmallButton(
                        hierarchy = SmallButtonHierarchy.Primary,
                        use = it,
                        text = "Primary $it Enabled",
                        modifier = Modifier.padding(bottom = 12.dp),
                    )
                    SmallButton(
                        hierarchy = SmallButtonHierarchy.Primary,
                        use = it,
                        enabled = false,
                        text = "Primary $it Disabled",
                        modifier = Modifier.padding(bottom = 12.dp),
                    )
                    SmallButton(
                        hierarchy = SmallButtonHierarchy.Secondary,
                        use = it,
                        text = "Secondary $it Enabled",
                        modifier = Modifier.padding(bottom = 12.dp),
                    )
                    SmallButton(
                        hierarchy = SmallButtonHierarchy.Secondary,
                        use = it,
                        enabled = false,
                        text = "Secondary $it Disabled",
                        modifier = Modifier.padding(bottom = 12.dp),
                    )
                }
            // Places the Overlay button on a bgSurfaceMedium backdrop so its bgSurface fill and
            // shadow appear against a different colour.
            Box(
                modifier = Modifier.background(color = SsTheme.colors.bgSurfaceMedium),
            ) {
                arrayOf(SmallButtonUse.Action)
                    .forEach {
                        SmallButton(
                            type = SmallButtonType.Overlay,
                            use = it,
                            text = "Overlay $it",
                            modifier = Modifier.padding(bottom = 12.dp),
                        )
                    }
            }
        }
    }
}
