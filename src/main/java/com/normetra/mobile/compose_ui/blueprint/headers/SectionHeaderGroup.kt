/*
 * Lays out a section heading as a horizontally padded column: a top row with a large title and
 * optional trailing content, then optional smaller supporting text below. Only the title is
 * required, and each optional part adds its own spacing only when it is present.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

@Composable
fun SectionHeaderGroup(
    modifier: Modifier = Modifier,
    headerText: String,
    supportingText: CharSequence? = null,
    headerOnClick: (() -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier.padding(horizontal = SsTheme.spacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = headerOnClick != null) {
                    headerOnClick?.invoke()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitleLargeText(
                text = headerText,
                modifier = Modifier.weight(1f),
            )
            val innerEndContent = endContent
            // The gap before the end content is added only with that content, so a lone title has
            // no trailing space.
            if (innerEndContent != null) {
                Spacer(modifier = Modifier.width(SsTheme.spacing.m))
                innerEndContent()
            }
        }
        // Without supporting text, neither the text nor the small gap above it is emitted.
        if (supportingText != null) {
            Spacer(modifier = Modifier.height(SsTheme.spacing.s))
            BodyMediumText(
                text = supportingText,
            )
        }
    }
}
