/*
 * Renders a coloured notice strip whose description is parsed as rich text, with an optional
 * tappable link. Banner first checks that the link parameters are consistent, then picks the
 * background, text and link colours from the BannerType. It then chooses one of three layouts:
 * description only, description with the link beside it in a Row, or description with the link
 * below it in a Column. BannerDescription and BannerLink are shared by every layout, so styling
 * changes made there affect all variants.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The background and padding are applied to the outer layout, so a caller's modifier comes before
 * them in the chain. The link's click may be given as onClickLink or linkAction.
 */
@Composable
fun Banner(
    modifier: Modifier = Modifier,
    description: CharSequence,
    type: BannerType,
    linkText: String? = null,
    onClickLink: (() -> Unit)? = null,
    linkAction: (() -> Unit)? = onClickLink,
) {
    // linkText and linkAction must be both null or both non-null; otherwise require throws
    // IllegalArgumentException during composition. The message names the missing one: linkText
    // "Open" with no action gives "linkAction required". Since linkAction defaults to onClickLink,
    // passing only onClickLink satisfies the check.
    require(
        (linkAction == null && linkText == null) || (linkAction != null && linkText != null),
    ) {
        if (linkAction == null) "linkAction required" else "linkText required"
    }

    // None of these when expressions has an else branch, so adding a BannerType means adding a
    // case to all three.
    val backgroundColor = when (type) {
        BannerType.Info -> SsTheme.colors.bgSurfaceInfo
        BannerType.InfoContrast -> SsTheme.colors.bgSurfaceInfoVarContrast
        BannerType.Alert -> SsTheme.colors.bgSurfaceError
        BannerType.Warning -> SsTheme.colors.bgSurfaceWarning
    }

    // Warning alone uses textWarningFg and the Warning link colour; the other three types share
    // the inverted colours.
    val textColor = when (type) {
        BannerType.Info -> SsTheme.colors.textPrimaryInverted
        BannerType.InfoContrast -> SsTheme.colors.textPrimaryInverted
        BannerType.Alert -> SsTheme.colors.textPrimaryInverted
        BannerType.Warning -> SsTheme.colors.textWarningFg
    }

    val linkColor = when (type) {
        BannerType.Info -> Link.Color.Inverted
        BannerType.InfoContrast -> Link.Color.Inverted
        BannerType.Alert -> Link.Color.Inverted
        BannerType.Warning -> Link.Color.Warning
    }

    // After the require, both values are null or both are non-null, so this is the no-link case.
    // This null check also smart-casts both values to non-null in the later branches.
    if (linkText == null || linkAction == null) {
        BannerDescription(
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs),
            text = description,
            textColor = textColor,
        )
    } else if (isLongLinkText(linkText)) {
        // Long link text goes below the description instead of beside it.
        Column(
            modifier = modifier
                .background(backgroundColor)
                .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The description fills the width and the link is aligned to End, so the link sits
            // under the text at the right edge.
            BannerDescription(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                textColor = textColor,
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.xs))
            BannerLink(
                modifier = Modifier.align(Alignment.End),
                actionText = linkText,
                action = linkAction,
                linkColor = linkColor,
            )
        }
    } else {
        Row(
            modifier = modifier
                .background(backgroundColor)
                .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the description whatever width is left after the link is measured at
            // its natural size. A long description therefore wraps instead of pushing the link out
            // of view.
            BannerDescription(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                text = description,
                textColor = textColor,
            )
            Spacer(modifier = Modifier.width(SsTheme.spacing.s))
            BannerLink(
                actionText = linkText,
                action = linkAction,
                linkColor = linkColor,
            )
        }
    }
}

/**
 * This counts characters, not rendered width. "Open" (4) stays beside the text, while "Learn more
 * about this" (21) moves below it. The test is strictly greater, so a 15-character label still
 * uses the Row.
 */
private fun isLongLinkText(linkText: String) = linkText.length > ShortLinkTextMax

@Composable
private fun BannerDescription(
    modifier: Modifier = Modifier,
    text: CharSequence,
    textColor: Color,
) {
    // parseRichText receives the current Context together with the text, and its result is what
    // BodyMediumText displays.
    val context = LocalContext.current
    BodyMediumText(
        text = RichTextParser.parseRichText(text, context),
        modifier = modifier,
        color = textColor,
    )
}

@Composable
private fun BannerLink(
    modifier: Modifier = Modifier,
    actionText: String,
    action: () -> Unit,
    linkColor: Link.Color,
) {
    // remember(action) keeps the same wrapper lambda across recompositions while the action
    // instance is unchanged, and creates a new one when it changes.
    Link(
        text = actionText,
        modifier = modifier,
        onClick = remember(action) { { action() } },
        size = LinkSize.Small,
        color = linkColor,
    )
}

/**
 * The preview covers the four plain types and both link layouts: "Open" uses the Row and the
 * 21-character label uses the Column.
 */
@Preview
@Composable
private fun BannerPreview() {
    SsTheme {
        Column {
            Banner(description = "Info banner", type = BannerType.Info)
            Banner(description = "Info contrast banner", type = BannerType.InfoContrast)
            Banner(description = "Alert banner", type = BannerType.Alert)
            Banner(description = "Warning banner", type = BannerType.Warning)
            Banner(
                description = "Banner with a short link",
                type = BannerType.Info,
                linkText = "Open",
                linkAction = {},
            )
            Banner(
                description = "Banner with a long link",
                type = BannerType.Warning,
                linkText = "Learn more about this",
                linkAction = {},
            )
        }
    }
}

/**
 * This is the longest link label, in characters, that still goes beside the description.
 */
private const val ShortLinkTextMax = 15
