/*
 * Renders a design-time catalogue of SmallButton, stacked in a padded column on the page
 * background. It covers pairings of hierarchy and use, one disabled button, buttons with and
 * without an icon, and the Overlay type. The last two groups place buttons in ButtonGroupInline,
 * each weighted 1f so they split the group's space equally.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroupInline
import com.normetra.mobile.compose_ui.theme.PreviewSsTdd
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Private and not called in this file; the PreviewSsTdd annotation marks it for preview tooling.
 */
@Composable
@PreviewSsTdd
private fun SmallButtonPreview() {
    // Background is applied before padding, so the padded margin is coloured too; spacedBy inserts
    // spacing.s between each child.
    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgPage)
            .padding(SsTheme.spacing.s),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s)
    ) {
        // Baseline case: Standard, Primary, Action, with the check-mark start icon.
        SmallButton(
            type = SmallButtonType.Standard,
            hierarchy = SmallButtonHierarchy.Primary,
            use = SmallButtonUse.Action,
            text = "Primary Action",
            icon = R.drawable.ic_check_mark,
            onClick = {}
        )
        // Same Primary rank with the Alert use and no icon, so only use and icon change from the
        // first button.
        SmallButton(
            type = SmallButtonType.Standard,
            hierarchy = SmallButtonHierarchy.Primary,
            use = SmallButtonUse.Alert,
            text = "Alert Action",
            onClick = {}
        )
        SmallButton(
            type = SmallButtonType.Standard,
            hierarchy = SmallButtonHierarchy.Secondary,
            use = SmallButtonUse.Action,
            text = "Secondary Action",
            icon = R.drawable.ic_check_mark,
            onClick = {}
        )
        // Completes the Secondary and Alert pairing, giving all four hierarchy and use
        // combinations.
        SmallButton(
            type = SmallButtonType.Standard,
            hierarchy = SmallButtonHierarchy.Secondary,
            use = SmallButtonUse.Alert,
            text = "Secondary Alert",
            onClick = {}
        )
        // Identical to the Secondary Action button except enabled is false, isolating the disabled
        // styling.
        SmallButton(
            type = SmallButtonType.Standard,
            hierarchy = SmallButtonHierarchy.Secondary,
            use = SmallButtonUse.Action,
            enabled = false,
            text = "Secondary Disabled",
            icon = R.drawable.ic_check_mark,
            onClick = {}
        )

        // Overlay button
        SmallButton(
            type = SmallButtonType.Overlay,
            text = "Overlay",
            onClick = {}
        )

        // Two buttons with weight 1f each take half of the group's space regardless of label
        // length.
        ButtonGroupInline {
            // Type and use are omitted, so this button shows SmallButton's defaults for them.
            SmallButton(
                modifier = Modifier.weight(1f),
                hierarchy = SmallButtonHierarchy.Secondary,
                text = "Cancel",
                onClick = {}
            )
            SmallButton(
                modifier = Modifier.weight(1f),
                hierarchy = SmallButtonHierarchy.Primary,
                text = "Confirm",
                onClick = {}
            )
        }

        // Secondary inline buttons
        ButtonGroupInline {
            // Both buttons here are Secondary, showing a group with no Primary rank.
            SmallButton(
                modifier = Modifier.weight(1f),
                hierarchy = SmallButtonHierarchy.Secondary,
                text = "Option B",
                onClick = {}
            )
            SmallButton(
                modifier = Modifier.weight(1f),
                hierarchy = SmallButtonHierarchy.Secondary,
                text = "Option A",
                onClick = {}
            )
        }
    }
}
