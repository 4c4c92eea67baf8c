/*
 * Renders an AnnotatedString with Material Text so that its span styles, such as bold or coloured
 * runs, show inside one text element. AnnotatedText adds no logic of its own and forwards every
 * argument to Text. The private preview builds three bullet strings, one with a bold phrase, and a
 * red heading. It then joins them with AnnotatedTextUtils.buildAnnotatedList and shows the result
 * inside SsTheme.
 */
package com.normetra.mobile.compose_ui.dsm.texts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsRedBase
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.AnnotatedTextUtils

/**
 * The Annotated Text should be used whenever you have a need to have different styling of text within a string. For
 * example you may want to have text with a word in bold.
 *
 * To create an Annotated Text you need to build the annotated string that you want.
 *
 * Its is possible to create an Annotated List using the buildAnnotatedList function within AnnotatedTextUtils
 *
 */
@Composable
fun AnnotatedText(
    text: AnnotatedString,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Each parameter passes through unchanged. Unlike Material Text, style has no default here, so
    // every caller must choose a text style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * This sample reads a string resource and theme values, so it can only run inside composition.
 */
@Composable
private fun AnnotatedTextPreview() {
    val list = listOf(
        "We called your Primary Contacts and no one picked up.",
        "The alarm wasn’t canceled digitally",
        stringResource(R.string.place_holder_text)
    )

    // There is one AnnotatedString per entry of list, in the same order, so the indices in the
    // bullets must stay in step with list.
    val bulletsAnnotated = listOf(
        buildAnnotatedString {
            // For list[0] this appends "We called your ", the bold phrase, and then " and no one
            // picked up.". If the phrase were missing, substringBefore and substringAfter would
            // each return the whole sentence, so it would appear twice.
            append(list[0].substringBefore("Primary Contacts"))
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold
                )
            ) {
                append("Primary Contacts")
            }
            append(list[0].substringAfter("Primary Contacts"))
        },
        buildAnnotatedString { append(list[1]) },
        buildAnnotatedString { append(list[2]) }
    )

    SsTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                AnnotatedText(
                    text = AnnotatedTextUtils.buildAnnotatedList(
                        AnnotatedString.Builder().apply {
                            // The red colour applies only to the heading text. The bullets passed
                            // next keep their own spans.
                            withStyle(SpanStyle(color = SsRedBase)) {
                                append("We’re sending help because:")
                            }
                        }.toAnnotatedString(),
                        bulletsAnnotated
                    ),
                    style = SsTheme.typography.bodyLarge,
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }
        )
    }
}
