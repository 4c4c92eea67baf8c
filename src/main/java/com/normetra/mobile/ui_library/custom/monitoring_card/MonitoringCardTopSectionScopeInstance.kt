/*
 * Renders the monitoring card top section as a stateless singleton scope, mapping headline and
 * body calls onto themed text composables. Plain and annotated bodies emit an extra-small spacer
 * before their text, while the bulleted body pads its lead text on top and each bullet vertically.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.normetra.mobile.compose_ui.blueprint.lists.BulletedText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

object MonitoringCardTopSectionScopeInstance : MonitoringCardTopSectionScope {
    @Composable
    override fun HeadLine(text: CharSequence) {
        HeadlineMediumText(text)
    }

    @Composable
    override fun Body(text: CharSequence) {
        Spacer(modifier = Modifier.padding(SsTheme.spacing.xs))
        BodyLargeText(text)
    }

    @Composable
    override fun Body(text: AnnotatedString) {
        Spacer(modifier = Modifier.padding(SsTheme.spacing.xs))
        BodyLargeText(text)
    }

    @Composable
    override fun Body(
        text: AnnotatedString,
        bullet: List<AnnotatedString>,
    ) {
        BodyLargeText(text, modifier = Modifier.padding(top = SsTheme.spacing.xs))
        bullet.forEach {
            BulletedText(it, modifier = Modifier.padding(vertical = SsTheme.spacing.xxs))
        }
    }

    @Composable
    override fun Body(paras: List<String>) {
        // Each string resolves to the CharSequence overload, so three paragraphs yield three
        // spacer-and-text pairs; an empty list draws nothing.
        paras.forEach { Body(it) }
    }
}
