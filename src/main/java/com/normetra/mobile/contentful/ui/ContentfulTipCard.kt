/*
 * Draws a tip as a card: an optional info pill, then for each content block an optional title, an
 * icon-and-text row and full-width images. Block images and icons load through one image loader
 * looked up by the CONTENTFUL_IMAGE_LOADER qualifier. Failed block images are reported to
 * analytics with the tip's id, while icon failures are not reported. The private body composable
 * lays the icon and text out side by side.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil3.ImageLoader
import coil3.compose.AsyncImage

import com.normetra.contentful.ContentfulAsset
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulTip
import com.normetra.mobile.contentful.model.fromContentfulColor

import org.koin.compose.koinInject

@Composable
fun ContentfulTipCard(
    contentfulTip: ContentfulTip,
    modifier: Modifier = Modifier,
    analytics: SSContentfulAnalytics = koinInject(),
) {
    // Looked up by qualifier rather than as the plain ImageLoader binding, and passed to the icon
    // row so icons and images share it.
    val coilLoader = koinInject<ImageLoader>(CONTENTFUL_IMAGE_LOADER)
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurfaceLow),
    ) {
        Column(
            modifier = Modifier.padding(SsTheme.spacing.s),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s)
        ) {
            contentfulTip.chipText?.let {
                Pill(
                    use = Use.Info,
                    text = it,
                )
            }
            // All blocks share one column, so the s spacing falls between every title, row and
            // image, also across block boundaries.
            contentfulTip.content.forEach { content ->
                content.title?.run {
                    TitleMediumText(this, Modifier.fillMaxWidth())
                }
                // The row is skipped only when both icon and text are null, so an icon with null
                // text still renders alone.
                if (content.icon != null || content.text != null) {
                    ContentfulTipsCardBody(
                        loader = coilLoader,
                        asset = content.icon,
                        iconTintColor = content.iconTintColor,
                        text = content.text
                    )
                }

                content.images.forEach {
                    AsyncImage(
                        model = it.url,
                        contentDescription = null,
                        imageLoader = coilLoader,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxWidth(),
                        onError = { event ->
                            analytics.imageError(
                                contentfulTip.id,
                                ContentfulComponentTypeAnalytics.TipCard,
                                event.result.throwable.message
                            )
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentfulTipsCardBody(
    modifier: Modifier = Modifier,
    loader: ImageLoader,
    asset: ContentfulAsset?,
    iconTintColor: String?,
    text: String?,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        asset?.run {
            // With no tint string the icon keeps its own colors; otherwise the parsed color tints
            // it.
            val tint = iconTintColor?.let { ColorFilter.tint(fromContentfulColor(it)) }
            AsyncImage(
                model = asset.url,
                contentDescription = null,
                imageLoader = loader,
                modifier = Modifier.size(TIP_ICON_SIZE),
                colorFilter = tint
            )
        }
        text?.run {
            // The gap appears only when both icon and text exist, so a text-only row starts flush
            // left.
            asset?.let { Spacer(Modifier.width(SsTheme.spacing.xs)) }
            BodyLargeText(
                text = RichTextParser.parseRichText(text, LocalContext.current),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Fixed square size for every tip icon.
 */
private val TIP_ICON_SIZE = 24.dp
