/*
 * Holds preview content for the location-based reminders dashboard card. The first lambda passes
 * the second to ContentfulStringPreview. The second places the card in a wrap-content column with
 * top-start alignment, painted with the page background colour, between two equal spacers.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringPreview

@Suppress("ktlint")
object `ComposableSingletons$LocationBasedRemindersDashboardCardKt` {

    // Preview wrapper that renders the card content with Contentful strings available
    internal val `lambda$_614441834`: @Composable () -> Unit = {
        ContentfulStringPreview(`lambda$_1646540210`)
    }

    internal val `lambda$_1646540210`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because the Spacer has no size of its own, padding of spacing.m on every side makes
            // it twice spacing.m tall.
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
            // The first empty lambda is passed by position, so it goes to the card's first
            // parameter. onDismissClick is named and is also empty.
            LocationBasedRemindersDashboardCard({
            }, onDismissClick = {
            })
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
        }
    }
}
