/*
 * Draws one list entry through BulletIconText with an optional title, an optional full-width image
 * whose description is the body text, and a leading icon. Title and body go through the local
 * variable translator only when the entry's variables flag is set. Both images load through the
 * Contentful-qualified ImageLoader from Koin. Any load failure is reported to analytics with the
 * entry id, tagged ListItem for the image or ListIcon for the icon.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

import com.normetra.mobile.compose_ui.blueprint.lists.BulletIconText
import com.normetra.mobile.compose_ui.blueprint.lists.BulletNumber
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulListItem

import org.koin.compose.koinInject

@Composable
fun ContentfulListItem(
    modifier: Modifier = Modifier,
    number: Int,
    listItem: ContentfulListItem,
    analytics: SSContentfulAnalytics = koinInject(),
) {
    // The qualifier picks the Contentful loader from among the ImageLoader bindings registered in
    // Koin.
    val imageLoader = koinInject<ImageLoader>(qualifier = CONTENTFUL_IMAGE_LOADER)
    // When variables is false the translator is never read, so the title and body render
    // unchanged.
    val translationProvider = if (listItem.variables) LocalContentfulVariableTranslator.current else null
    val title =
        listItem.title?.let {
            // The raw text is used if translation is off or translate yields null.
            translationProvider?.translate(it) ?: it
        }
    val image =
        listItem.image?.let {
            // The image stays null when the entry has none; otherwise it is a composable lambda
            // for BulletIconText to invoke.
            @Composable {
                // The error callback is remembered per analytics and listItem, so a new lambda is
                // built only when either of them changes.
                AsyncImage(
                    model = it.url,
                    contentDescription = null,
                    imageLoader = imageLoader,
                    modifier = Modifier,
                    onError =
                        remember(analytics, listItem) {
                            { state: AsyncImagePainter.State.Error ->
                                analytics.imageError(
                                    entryId = listItem.id,
                                    componentType = ContentfulComponentTypeAnalytics.ListItem,
                                    message = state.result.throwable.message,
                                )
                            }
                        },
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    val body =
        listItem.body?.let {
            translationProvider?.translate(it) ?: it
        }
    // Unlike image, icon is never null: an entry without an icon shows its position number
    // instead, so the second item shows 2.
    val icon = @Composable {
        listItem.icon?.let {
            AsyncImage(
                model = it.url,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier.size(24.dp),
                onError =
                    remember(analytics, listItem) {
                        { state: AsyncImagePainter.State.Error ->
                            analytics.imageError(
                                entryId = listItem.id,
                                componentType = ContentfulComponentTypeAnalytics.ListIcon,
                                message = state.result.throwable.message,
                            )
                        }
                    },
                contentScale = ContentScale.FillWidth,
            )
        } ?: BulletNumber(number = number)
    }
    BulletIconText(
        modifier = modifier,
        icon = icon,
        text = title,
        image = image,
        imageDescription = body,
    )
}
