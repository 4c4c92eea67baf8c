/*
 * Renders a ContentfulText model as one themed text composable. The raw text is parsed as rich
 * text and, when the variables flag is set, passed through the variable translator from the
 * composition local. The result is then drawn with the typography variant that matches the model's
 * text style.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulText
import com.normetra.mobile.contentful.model.fromContentfulTextStyle
import timber.log.Timber

@Composable
fun ContentfulText(contentfulText: ContentfulText, modifier: Modifier) {
    val context = LocalContext.current
    // A null text and a null parse result both become an empty string, so a known style still
    // emits a text composable.
    val parsed = contentfulText.text?.let {
        RichTextParser.parseRichText(it, context)?.let { text ->
            if (contentfulText.variables) {
                LocalContentfulVariableTranslator.current.translate(text)
            } else {
                text
            }
        }
    } ?: ""
    with(SsTheme.typography) {
        // The mapped style is matched against the theme's typography entries; any other style
        // draws nothing and only logs a warning.
        when (fromContentfulTextStyle(contentfulText.textStyle)) {
            titleMedium -> TitleMediumText(modifier = modifier, text = parsed)
            bodySmall -> BodySmallText(modifier = modifier, text = parsed)
            bodyMedium -> BodyMediumText(modifier = modifier, text = parsed)
            bodyLarge -> BodyLargeText(modifier = modifier, text = parsed)
            else -> Timber.w("Unhandled content model $contentfulText")
        }
    }
}
