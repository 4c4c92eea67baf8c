/*
 * Renders a help sheet model as a scrollable bottom panel. On entry it logs a screen view. When
 * the sheet's variables flag is set, it passes the title, the parsed rich-text body and the
 * contact lead-in through the variable translator from composition. Body content goes to
 * ContentfulInstallScreenContent. An optional contact row first reports a help action to
 * analytics, then calls the host from LocalContentfulHelpSheetHost.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.ContentfulVariableTranslator
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulText
import org.koin.compose.koinInject

/**
 * Displays the help sheet.
 *
 * This should manage everything for displaying controls, analytics, etc, so you just supply a
 * ContentfulHelpSheet.
 */
@Composable
fun ContentfulHelpSheet(
    modifier: Modifier = Modifier,
    sheet: ContentfulHelpSheet,
    analytics: SSContentfulAnalytics = koinInject(),
    imageLoader: ImageLoader = koinInject(qualifier = CONTENTFUL_IMAGE_LOADER),
    onClose: () -> Unit,
) {
    val host = LocalContentfulHelpSheetHost.current
    // The translator is read from composition only when variables is true. Otherwise it stays null
    // and every translate call below falls back to the untranslated text.
    val translator = sheet.variables.takeIf { it }?.let {
        LocalContentfulVariableTranslator.current
    }
    // Keying on the sheet name logs the view once per distinct name rather than on every
    // recomposition. A null name is logged as "unknown".
    LaunchedEffect(sheet.name) {
        analytics.screenViewed(sheet.name ?: "unknown")
    }

    // The scroll is chained onto the caller's modifier, so any size or padding the caller passed
    // still applies to the panel.
    val safeModifier = modifier.verticalScroll(rememberScrollState())

    val title = sheet.title?.let { translator?.translate(it) ?: it }
    // The raw text is parsed as rich text first and the parsed result is then translated.
    // Translating before parsing would apply the translator to the raw markup instead.
    val text = sheet.text?.let {
        RichTextParser.parseRichText(
            text = it,
            context = LocalContext.current
        )
    }?.let {
        translator?.translate(it) ?: it
    }

    BottomPanelContent(
        modifier = safeModifier,
        onClose = onClose,
        title = title,
        text = text,
        content = {
            ContentfulInstallScreenContent(
                content = sheet.content,
                analytics = analytics,
                imageLoader = imageLoader,
            )
        },
        controls = {
            if (sheet.showContact) {
                val contactText = sheet.contactText
                // Remembering on analytics and host keeps the same click lambda across
                // recompositions until either changes. The analytics event always fires before the
                // host handles the contact action.
                val onContact = remember(analytics, host) {
                    {
                        analytics.helpActionClicked()
                        host.onContactUs()
                    }
                }
                ContactUs(
                    translator = translator,
                    leadingText = contactText,
                    onClicked = onContact,
                )
            }
        }
    )
}

/**
 * Lays out an optional bold lead-in and a contact link centred on one row.
 */
@Composable
private fun ContactUs(
    translator: ContentfulVariableTranslator?,
    leadingText: String?,
    onClicked: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null leadingText, both the bold text and its spacer are skipped and only the link
        // is shown.
        leadingText?.let {
            BodyLargeBoldText(
                text = translator?.translate(it) ?: it
            )
            Spacer(modifier = Modifier.width(SsTheme.spacing.xxs))
        }
        // The link label comes from a string resource, so it is never passed through the
        // translator.
        Link(
            text = stringResource(id = R.string.contact_us),
            onClick = onClicked
        )
    }
}

@Composable
@PreviewLightDark
private fun PreviewContentfulHelpScreen() {
    SsTheme {
        // Variables is true and the texts hold {{...}} placeholders, so the preview runs the
        // translator path for the title, body, contact text and content items.
        ContentfulHelpSheet(
            sheet = ContentfulHelpSheet(
                id = ContentfulId("preview"),
                variables = true,
                name = "name",
                title = "some{{title}}",
                text = "some{{text}}",
                showContact = true,
                contactText = "contact{{text}}",
                content = listOf(
                    ContentfulText(ContentfulId("header1"), null, "Preview {{variable}} Header", null, variables = true),
                    ContentfulText(ContentfulId("header2"), null, "Preview {{variable}} Header", null, variables = true),
                    ContentfulText(ContentfulId("text1"), null, "Preview {{variable}} Body", null, variables = true),
                )
            ),
            onClose = {}
        )
    }
}
