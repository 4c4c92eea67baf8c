package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ColumnWithDividers
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A SectionViewGroup in DSM mobile, consisting of an optional heading, content, and optional banner.
 *
 * @param modifier The optional modifier to be applied to the layout.
 * @param title The optional title for the [SectionHeader]; no header is shown without it.
 * @param supportText The optional support text of the [SectionHeader].
 * @param supportIcon The optional support icon of the [SectionHeader].
 * @param bannerLabel The optional label of the [Banner]; the banner needs both this and [bannerType].
 * @param bannerType The optional type of the [Banner].
 * @param bannerLinkText The optional link text of the [Banner].
 * @param contentElevation The elevation of the [SectionContent] card.
 * @param bannerLinkAction The optional link action of the [Banner].
 * @param content The component for the [SectionContent].
 */
@Composable
fun SectionViewGroup(
    modifier: Modifier = Modifier,
    title: String? = null,
    supportText: CharSequence? = null,
    supportIcon: @Composable (() -> Unit)? = null,
    bannerLabel: String? = null,
    bannerType: BannerType? = null,
    bannerLinkText: String? = null,
    contentElevation: Dp = 2.dp,
    bannerLinkAction: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The order is fixed: header, then content card, then banner, stacked top to bottom; the
    // caller's modifier applies to this outer column, not to the card.
    Column(modifier = modifier) {
        // With a null title the header is skipped entirely, so supportText and supportIcon are
        // ignored.
        if (title != null)
            SectionHeader(
                title = title,
                supportText = supportText,
                supportIcon = supportIcon
            )

        SectionContent(
            contentElevation = contentElevation,
            content = content
        )

        // The banner is drawn only when both label and type are non-null; a link text or action
        // alone shows nothing.
        if (bannerLabel != null && bannerType != null) Banner(
            description = bannerLabel,
            type = bannerType,
            linkText = bannerLinkText,
            linkAction =  bannerLinkAction
        )
    }
}

@Composable
private fun SectionHeader(
    title: String,
    supportText: CharSequence? = null,
    supportIcon: @Composable (() -> Unit)? = null
) {
    RowSectionHeader(
        title = title,
        supportText = supportText,
        supportIcon = supportIcon
    )
}

@Composable
private fun SectionContent(
    modifier: Modifier = Modifier,
    contentElevation: Dp = 2.dp,
    content: @Composable () -> Unit
) {
    // The card always fills the parent width, whatever width the caller's modifier sets, and its
    // elevation comes only from contentElevation (2.dp unless overridden).
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = SsTheme.shapes.extraSmall,
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgSurface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = contentElevation
        )
    ) {
        // An empty divider lambda means the content items are stacked with no visible separator
        // between them.
        ColumnWithDividers(
            divider = {},
            content = content
        )
    }
}

@Preview
@Composable
private fun SectionViewGroupPreview() {
    // The preview body is empty, so it renders only the theme with no section.
    SsTheme {

    }
}
