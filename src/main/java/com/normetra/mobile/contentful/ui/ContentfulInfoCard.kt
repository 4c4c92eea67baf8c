/*
 * Renders a CMS info card entry as the design-system InformationCard. The public composable
 * unpacks the model, picks a variable translator only when the entry enables variables, and builds
 * a click handler that reports outputs, navigates through the composition-local host and logs a
 * tap. The private overload works only on flat fields: it builds optional image and tip-icon
 * slots, resolves each text through the translator, and maps the chip type to a pill style.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import coil3.ImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.io.ContentfulVariableTranslator
import com.normetra.mobile.contentful.io.isPredefinedOutput
import com.normetra.mobile.contentful.model.ContentfulAlignment
import com.normetra.mobile.contentful.model.ContentfulChipType
import com.normetra.mobile.contentful.model.ContentfulInfoCard
import com.normetra.mobile.contentful.model.fromContentfulColor
import okhttp3.HttpUrl
import org.koin.compose.koinInject

/**
 * Analytics is injected through Koin by default, so callers normally pass only the model.
 */
@Composable
fun ContentfulInfoCard(
    modifier: Modifier = Modifier,
    infoCard: ContentfulInfoCard,
    analytics: SSContentfulAnalytics = koinInject(),
) {
    // Click outcomes go to whatever host the enclosing composition provides, not to a callback
    // parameter.
    val host = LocalContentfulInfoCardHost.current
    ContentfulInfoCard(
        modifier = modifier,
        alignment = infoCard.alignment,
        title = infoCard.title,
        buttonTitle = infoCard.buttonTitle,
        chipType = infoCard.chipType,
        chipText = infoCard.chipText,
        imageUrl = infoCard.image?.url,
        imageTintColor = infoCard.imageTintColor,
        tipText = infoCard.tipText,
        tipIconUrl = infoCard.tipIcon?.url,
        tipIconTintColor = infoCard.tipIconTintColor,
        translator = if (infoCard.variables) LocalContentfulVariableTranslator.current else null,
        onClick = {
            infoCard.output?.let { output ->
                host.onOutputClick(output.identifier, output.value)
            }

            if (infoCard.output?.identifier.isPredefinedOutput().not()) {
                // Navigation runs only when the output identifier is not a predefined output, so a
                // card with a predefined output reports it through onOutputClick without also
                // calling onInfoCardClick.
                host.onInfoCardClick(
                    nextScreen = infoCard.nextScreen,
                    tag = infoCard.tag,
                )
            }

            analytics.contentfulComponentTapped(
                componentType = ContentfulComponentTypeAnalytics.InfoCard,
                name = infoCard.name ?: "",
            )
        },
        onError = { componentType, errorMessage ->
            analytics.imageError(
                entryId = infoCard.id,
                componentType = componentType,
                message = errorMessage,
            )
        },
    )
}

/**
 * Takes only plain fields, so it never reads the card model; the text and image logic lives here.
 */
@Composable
private fun ContentfulInfoCard(
    modifier: Modifier = Modifier,
    alignment: ContentfulAlignment,
    title: String?,
    buttonTitle: String?,
    chipType: ContentfulChipType?,
    chipText: String?,
    imageUrl: HttpUrl?,
    imageTintColor: String?,
    tipText: String?,
    tipIconUrl: HttpUrl?,
    tipIconTintColor: String?,
    translator: ContentfulVariableTranslator?,
    onClick: () -> Unit,
    onError: (ContentfulComponentTypeAnalytics, String?) -> Unit,
) {
    // The qualifier selects the image loader registered for CMS content rather than the default
    // one.
    val loader: ImageLoader = koinInject(qualifier = CONTENTFUL_IMAGE_LOADER)
    // The context is needed later by RichTextParser to build the tip text.
    val context = LocalContext.current

    // Stays null when there is no image URL, so InformationCard receives no image slot at all; the
    // tint applies only when a tint colour string is present.
    val imageSlot: (@Composable () -> Unit)? = imageUrl?.let {
        {
            AsyncImage(
                colorFilter = imageTintColor?.let { tint ->
                    ColorFilter.tint(color = tint.fromContentfulColor())
                },
                model = it,
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                imageLoader = loader,
                onError = { error ->
                    onError(
                        ContentfulComponentTypeAnalytics.InfoCard,
                        error.result.throwable.message,
                    )
                },
            )
        }
    }

    // Load errors here are tagged TipIcon rather than InfoCard, so analytics can tell which of the
    // two images failed.
    val tipIconSlot: (@Composable () -> Unit)? = tipIconUrl?.let {
        {
            AsyncImage(
                colorFilter = tipIconTintColor?.let { tint ->
                    ColorFilter.tint(color = tint.fromContentfulColor())
                },
                model = it,
                contentDescription = null,
                imageLoader = loader,
                onError = { error ->
                    onError(
                        ContentfulComponentTypeAnalytics.TipIcon,
                        error.result.throwable.message,
                    )
                },
                modifier = Modifier.padding(end = SsTheme.spacing.xs),
            )
        }
    }

    val isCentered = alignment == ContentfulAlignment.Center
    // When there is no translator, or it returns null, the original text is used. The title keeps
    // the translator's CharSequence as is, while the button and chip texts are turned into
    // Strings.
    val resolvedTitle: CharSequence? = title?.let { translator?.translate(it) ?: it }
    val resolvedButton = buttonTitle?.let { translator?.translate(it)?.toString() ?: it }
    val resolvedChipText = chipText?.let { translator?.translate(it)?.toString() ?: it }
    // The text is translated first and then parsed as rich text, so the parser sees the text after
    // variables are replaced.
    val resolvedTipText: AnnotatedString? = tipText?.let { source ->
        val raw = translator?.translate(source) ?: source
        RichTextParser.parseRichText(raw, context)
    }

    // A card with no chip type still passes Use.Info as its pill style.
    InformationCard(
        modifier = modifier,
        title = resolvedTitle,
        pillText = resolvedChipText,
        pillUse = chipType?.toChipUse() ?: Use.Info,
        isCentered = isCentered,
        image = imageSlot,
        tipIcon = tipIconSlot,
        tipText = resolvedTipText,
        actionText = resolvedButton,
        onClick = onClick,
    )
}

/**
 * The when has no else branch, so a new chip type must be mapped here before the code compiles.
 */
private fun ContentfulChipType.toChipUse(): Use = when (this) {
    ContentfulChipType.Standard -> Use.Standard
    ContentfulChipType.Info -> Use.Info
    ContentfulChipType.Alert -> Use.Alert
    ContentfulChipType.Alternative -> Use.Alternative
    ContentfulChipType.Monitoring -> Use.Monitoring
}
