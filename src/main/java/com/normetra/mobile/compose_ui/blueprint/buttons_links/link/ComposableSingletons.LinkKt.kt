/*
 * Holds one composable lambda that stacks six sample Link calls in a padded column aligned to the
 * top and start. The samples cover both sizes, a start icon, an end icon and disabled states, and
 * each passes an empty onClick.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Because linkPreviewContent is internal, only code in the same module can read it.
 */
object ComposableSingletons {
    // Sample column showing each link variant
    internal val linkPreviewContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(SsTheme.spacing.s),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // enabled appears as true on enabled samples and false on the ones labelled disabled.
            Link(
                text = "Link text Standard!",
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                enabled = true,
                onClick = { },
            )
            // Samples that omit enabled take the default from Link's signature.
            Link(
                text = "Link text Small!",
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                onClick = { },
                size = LinkSize.Small,
            )
            // No size is given, so Link uses Large and places the camera icon in a 24 dp box
            // before the text.
            Link(
                text = "Link text Standard with Start Icon!",
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                leftIconRes = R.drawable.ic_camera,
                enabled = true,
                onClick = { },
            )
            // Small shrinks the icon box to 16 dp, placed after the text with xs start padding.
            // Each sample sets at most one icon, since Link's require rejects both.
            Link(
                text = "Link text Small with End Icon!",
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                rightIconRes = R.drawable.ic_camera,
                onClick = { },
                size = LinkSize.Small,
            )
            // With enabled false, Link draws in linkDisabled and ignores presses and taps.
            Link(
                text = "Disabled Link text Standard with Start Icon!",
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                leftIconRes = R.drawable.ic_camera,
                enabled = false,
                onClick = { },
            )
            // This is the last sample, so it omits the bottom-padding modifier the others use for
            // spacing.
            Link(
                text = "Disabled Link text Small with End Icon!",
                rightIconRes = R.drawable.ic_camera,
                enabled = false,
                onClick = { },
                size = LinkSize.Small,
            )
        }
    }
}
