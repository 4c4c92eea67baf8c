/*
 * Holds fixed composable lambdas for the beta hub web view. pageContent draws BetaHubWebViewLayout
 * filling the screen inside the system bars on the page background, with a fixed URL, an error
 * callback that does nothing, and columnContent as its buttons.
 */
package com.normetra.mobile.features.beta_hub.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletons {

    object BetaHubWebViewKt {
        /**
         * Reads columnContent only when the lambda runs, so declaring columnContent later in the
         * object is not a problem.
         */
        val pageContent: @Composable () -> Unit = {
            BetaHubWebViewLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .background(SsTheme.colors.bgPageVar),
                url = "https://en.wikipedia.org/wiki/Hawaiian_pizza",
                buttons = ComposableSingletons.BetaHubWebViewKt.columnContent,
                onError = {},
            )
        }

        /**
         * Declares a primary button and then a secondary-hierarchy button, both with empty click
         * handlers, inside the ColumnScope the layout provides.
         */
        val columnContent: @Composable ColumnScope.() -> Unit = {
            Button(
                onClick = {},
                text = "Primary Button",
            )

            Button(
                onClick = {},
                text = "Secondary Button",
                hierarchy = Button.Hierarchy.Secondary,
            )
        }
    }
}
