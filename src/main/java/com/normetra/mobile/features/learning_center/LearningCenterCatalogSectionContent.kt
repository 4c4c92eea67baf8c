/*
 * Renders one catalog section as a vertical list. An optional header comes first, then a
 * divider-separated list with one row for each subsection followed by one row for each article,
 * with a divider above and below the list. Each row's icon URL is parsed and wrapped together with
 * a single injected image loader. Taps call the caller's callbacks with the tapped subsection or
 * article; this composable does no navigation itself.
 */
package com.normetra.mobile.features.learning_center

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ColumnWithDividers
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.blueprint.lists.RemoteImageRow
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulImageResource
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.compose.koinInject

@Composable
fun LearningCenterCatalogSectionContent(
    modifier: Modifier = Modifier,
    section: Section,
    title: String? = null,
    onSectionSelected: ((Section) -> Unit),
    onArticleSelected: ((Article) -> Unit),
) {
    // The loader is resolved from Koin under the Contentful qualifier, and every row's image
    // resource in this section shares it.
    val imageLoader = koinInject<ImageLoader>(qualifier = CONTENTFUL_IMAGE_LOADER)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a null title no header is drawn, but the top divider below is still shown, so the
        // list keeps its framing.
        title?.let { title ->
            RowSectionHeader(
                title = title
            )
        }
        HorizontalDivider(color = SsTheme.colors.borderLow)
        ColumnWithDividers(
            divider = { HorizontalDivider(color = SsTheme.colors.borderLow) }
        ) {
            // Subsections are always listed before articles, each group in its list order, so an
            // empty subsections list makes the articles start directly under the top divider.
            section.subsections.forEach { subsection ->
                val remoteImageResource = subsection
                    .iconUrl?.toHttpUrlOrNull()?.let {
                        ContentfulImageResource(
                            value = it,
                            loader = imageLoader
                        )
                    }
                // The click lambda is remembered, keyed on the callback and the item, so
                // recomposition reuses the same lambda instance until one of them changes.
                RemoteImageRow(
                    titleText = subsection.title,
                    supportingText = subsection.description,
                    image = remoteImageResource,
                    onClick = remember(onSectionSelected, subsection) { { onSectionSelected(subsection) } }
                )
            }
            section.articles.forEach { article ->
                val remoteImageResource = article
                    .iconUrl?.toHttpUrlOrNull()?.let {
                        ContentfulImageResource(
                            value = it,
                            loader = imageLoader
                        )
                    }
                // The trailing icon depends only on whether the article has a url. An article
                // without one is shown with the in-app navigation icon.
                val actionIcon = if (article.url != null) {
                    ActionIcon.EXIT_TO_URL
                } else {
                    ActionIcon.NAVIGATION
                }
                RemoteImageRow(
                    titleText = article.title,
                    supportingText = article.description,
                    image = remoteImageResource,
                    actionIcon = actionIcon,
                    onClick = remember(onArticleSelected, article) { { onArticleSelected(article) } }
                )
            }
        }
        HorizontalDivider(color = SsTheme.colors.borderLow)
    }
}
