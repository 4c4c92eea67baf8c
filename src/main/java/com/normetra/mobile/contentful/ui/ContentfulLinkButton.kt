/*
 * Renders a CMS-driven link button as a Link, translating its title when variables are enabled,
 * optionally showing a tinted remote icon and sending clicks to LocalContentfulLinkHost. On click,
 * any output is reported first, then a help sheet or else a URL is opened.
 */
package com.normetra.mobile.contentful.ui

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulLinkButton
import org.koin.compose.koinInject

@Composable
fun ContentfulLinkButton(
    modifier: Modifier = Modifier,
    linkButton: ContentfulLinkButton,
    analytics: SSContentfulAnalytics = koinInject(),
) {
    val host = LocalContentfulLinkHost.current

    // When variables is false or the title is null, the raw title is kept; otherwise the
    // translator output is turned into a string.
    val title = linkButton.title
        .takeIf { linkButton.variables }
        ?.let {
            LocalContentfulVariableTranslator.current.translate(it).toString()
        } ?: linkButton.title

    // When icon is null no lambda is built, so Link gets no left icon; the icon tint follows the
    // surrounding content color.
    val iconContent: (@Composable () -> Unit)? = linkButton.icon?.let { image ->
        {
            // Load failures go to analytics with the button id and the throwable message.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = image.url,
                contentDescription = null,
                imageLoader = koinInject<ImageLoader>(CONTENTFUL_IMAGE_LOADER),
                colorFilter = ColorFilter.tint(
                    LocalContentColor.current
                ),
                onError = remember(analytics, linkButton) {
                    { it: AsyncImagePainter.State.Error ->
                        analytics.imageError(
                            linkButton.id,
                            ContentfulComponentTypeAnalytics.LinkButton,
                            it.result.throwable.message
                        )
                    }
                },
            )
        }
    }

    // Keyed on the button and host, so a change to either rebuilds the click handler.
    val onClick = remember(linkButton, host) {
        {
            // The output callback fires before, and independently of, the help sheet or URL step.
            linkButton.output?.let { output ->
                host.onOutputClick(
                    identifier = output.identifier,
                    value = output.value
                )
            }
            // A help sheet takes precedence over the URL
            if (linkButton.helpSheet != null) {
                host.onOpenHelpSheet(linkButton.helpSheet)
            } else if (linkButton.url != null) {
                val url = Uri.parse(linkButton.url.toString())
                host.onOpenUrl(url)
            }
        }
    }

    // A null title shows as empty text.
    Link(
        modifier = modifier,
        text = title ?: "",
        leftIcon = iconContent,
        onClick = onClick
    )
}
