/*
 * Draws a card as a Surface holding a column: a padded top section with a headline, an optional
 * annotated body and an optional attention label, then an optional caller-supplied bottom section.
 * InfoCard passes its text arguments unchanged to InfoCardTopSection, which decides which optional
 * pieces to show from their nullability.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.dsm.texts.AnnotatedText
import com.normetra.mobile.compose_ui.theme.Headline2Text
import com.normetra.mobile.compose_ui.theme.SsGrayBasic
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
private fun InfoCardPreview() {
    SsTheme {

    }
}

@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    @StringRes headLineText: Int,
    @StringRes attentionText: Int? = null,
    @StringRes attentionContentDescription: Int? = null,
    cardBody: AnnotatedString? = null,
    elevation: Dp = 0.dp,
    bottomSection: (@Composable BoxScope.() -> Unit)? = null
) {
    // Only the caller's modifier reaches the Surface; with the default elevation of 0.dp the card
    // casts no shadow.
    Surface(
        modifier = modifier,
        elevation = elevation
    ) {
        Column {
            // The top section always fills the width and gets 20.dp padding on every side,
            // whatever the caller's modifier says.
            InfoCardTopSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                headLineText = headLineText,
                cardBody = cardBody,
                attentionText = attentionText,
                attentionContentDescription = attentionContentDescription
            )
            // The divider and bottom box exist only when bottomSection is given, so a card without
            // one ends right after the top section.
            if (bottomSection != null) {
                Divider(color = SsGrayBasic)
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Passing the Box as receiver lets the bottom content use BoxScope modifiers
                    // such as align inside the full-width box.
                    bottomSection.invoke(this)
                }
            }
        }
    }
}

@Composable
private fun InfoCardTopSection(
    modifier: Modifier = Modifier,
    @StringRes headLineText: Int,
    cardBody: AnnotatedString?,
    @StringRes attentionText: Int?,
    @StringRes attentionContentDescription: Int?
) {
    Column(modifier = modifier) {
        Headline2Text(stringResource(id = headLineText))
        cardBody?.let { text ->
            AnnotatedText(
                annotatedString = text,
                style = SsTheme.typography.body1,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        // The label needs both resources; if either the text or its content description is null,
        // nothing is shown.
        if (attentionText != null && attentionContentDescription != null) {
            AttentionLabel(
                modifier = Modifier.padding(top = 16.dp),
                attentionText = attentionText,
                attentionContentDescription = attentionContentDescription
            )
        }
    }
}
