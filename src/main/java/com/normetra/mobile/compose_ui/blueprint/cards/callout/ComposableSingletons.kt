/*
 * Holds a preview lambda that stacks three CalloutCard samples in a full-screen column: one with a
 * title, one without, and one with buttons, with arrows at bottom center, top left and top right.
 * The background is applied before the status and navigation bar padding, so the page colour fills
 * behind the system bars while the cards stay clear of them. The column packs its children at the
 * top and aligns them to the start.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.callout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletons {
    /**
     * Sample screen showing the callout card variants: with title, without title and with buttons.
     */
    internal val calloutCardPreview: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxSize()
                .background(SsTheme.colors.bgPageVar)
                .statusBarsPadding()
                .navigationBarsPadding(),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Arguments are positional: modifier, arrow position, body text, then title, with any
            // later parameters left at their defaults.
            CalloutCard(
                Modifier,
                TipArrow.BottomCenter,
                "Callout body text. This body text can be as long as it needs to be, but less than five lines is ideal so that the rest of the feature has plenty of room.",
                "Callout Title - one or two lines"
            )
            // A fixed 20 dp gap separates the cards, because the column's top arrangement adds no
            // spacing of its own.
            Spacer(Modifier.height(20.dp))
            // Passing null for the title and for the next argument gives the variant without a
            // title.
            CalloutCard(
                Modifier,
                TipArrow.TopLeft,
                "Callout body text without title. This body text can be as long as it needs to be, but less than five lines is ideal so that the rest of the feature has plenty of room.",
                null,
                null
            )
            Spacer(Modifier.height(20.dp))
            // The two trailing strings are the labels for the variant with buttons.
            CalloutCard(
                Modifier,
                TipArrow.TopRight,
                "Callout body text. This body text can be as long as it needs to be, but less than five lines is ideal so that the rest of the feature has plenty of room.",
                "Callout Title - with buttons",
                "Yes",
                "No"
            )
        }
    }
}
