/*
 * Renders a content row as a remote-image row. Title and text are translated only when the row is
 * flagged for variables, and an image is loaded through the named image loader only when a URL
 * exists. Taps on interactable rows go to the row host from LocalContentfulRowHost and then to
 * analytics. Image load failures are reported to analytics.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.blueprint.lists.RemoteImageRow
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.ContentfulImageResource
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.io.isPredefinedOutput
import com.normetra.mobile.contentful.model.ContentfulRow
import org.koin.compose.koinInject

@Composable
fun ContentfulRow(
    contentfulRow: ContentfulRow,
    analytics: SSContentfulAnalytics = koinInject()
) {
    val rowHost = LocalContentfulRowHost.current
    // With no translator, the title and text fall back to their raw values: a missing title
    // becomes an empty string, while missing text stays null.
    val translator = if (contentfulRow.variables) {
        LocalContentfulVariableTranslator.current
    } else {
        null
    }
    val url = contentfulRow.image?.url
    RemoteImageRow(
        titleText = contentfulRow.title?.let { translator?.translate(it)?.toString() ?: it } ?: "",
        supportingText = contentfulRow.text?.let { translator?.translate(it)?.toString() ?: it },
        image = if (url == null) {
            null
        } else {
            // The loader is injected only in this branch, so it is resolved only for rows that
            // have an image URL.
            val loader = koinInject<ImageLoader>(CONTENTFUL_IMAGE_LOADER)
            ContentfulImageResource(url, loader)
        },
        actionIcon = if (contentfulRow.interactable) {
            ActionIcon.NAVIGATION
        } else {
            ActionIcon.NONE
        },
        onClick = if (contentfulRow.interactable) {
            {
                // The output click is reported on every tap that has an output, before the
                // navigation check.
                contentfulRow.output?.let {
                    rowHost.onOutputClick(
                        identifier = it.identifier,
                        value = it.value
                    )
                }
                // Navigation to nextScreen happens only when isPredefinedOutput returns false; a
                // row without an output passes a null identifier.
                if (!isPredefinedOutput(contentfulRow.output?.identifier)) {
                    rowHost.onRowClick(contentfulRow.nextScreen)
                }
                // This is sent after both host calls, with an empty name when the title is
                // missing.
                analytics.contentfulComponentTapped(
                    componentType = ContentfulComponentTypeAnalytics.Row,
                    name = contentfulRow.title ?: ""
                )
            }
        } else {
            // A non-interactable row gets no click handler, matching ActionIcon.NONE above.
            null
        },
        onError = {
            analytics.imageError(
                entryId = contentfulRow.id,
                componentType = ContentfulComponentTypeAnalytics.Row,
                message = it
            )
        }
    )
}
