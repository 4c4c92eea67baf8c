package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Shows the copy text centred above a link, separated by the theme's xxs spacing. Size and color
 * are nullable; null falls back to Link's defaults, Large and Default.
 */
@Composable
fun LinkAndCopy(
    modifier: Modifier = Modifier,
    copyText: CharSequence,
    linkText: String,
    enabled: Boolean = true,
    size: LinkSize? = LinkSize.Large,
    color: Link.Color? = Link.Color.Default,
    leftIcon: @Composable (() -> Unit)? = null,
    rightIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            SsTheme.spacing.xxs
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The copy text stays displayed when enabled is false; only the link receives the enabled
        // flag.
        BodyLargeBoldText(text = copyText, textAlign = TextAlign.Center)
        Link(
            linkText,
            leftIcon = leftIcon,
            rightIcon = rightIcon,
            color = color ?: Link.Color.Default,
            enabled = enabled,
            onClick = onClick,
            size = size ?: LinkSize.Large
        )
    }
}
