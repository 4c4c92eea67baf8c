/*
 * Holds fixed composable lambdas that build a sample bubble button group: one emits the buttons,
 * the other passes it as content to BubbleButtonGroup with medium theme padding. Object properties
 * initialize in declaration order, so the content lambda is set before the group lambda reads it.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton.ImageType
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object `ComposableSingletons$BubbleButtonGroupKt` {
    // Group content: five icon buttons followed by the add button
    internal val `lambda$-217231355`: @Composable () -> Unit = {
        repeat(5) {
            // Every repeated button gets the same icon, label and no-op click handler, so the five
            // render identically.
            BubbleButton(
                imageType = ImageType.Icon,
                imageRes = R.drawable.ic_pencil_edit,
                text = "Item name",
                onClick = {})
        }
        BubbleButton(
            onClick = {}
        )
    }

    internal val `lambda$-347005670`: @Composable () -> Unit = {
        BubbleButtonGroup(
            modifier = Modifier.padding(SsTheme.spacing.m),
            content = `lambda$-217231355`
        )
    }
}
