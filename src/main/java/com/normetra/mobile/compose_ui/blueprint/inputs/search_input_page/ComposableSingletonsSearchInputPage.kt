/*
 * Keeps one composable lambda in a singleton object, so every read returns the same instance; it
 * draws a PageHeadline with fixed headline, supporting text and label strings.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs.search_input_page

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline

internal object ComposableSingletonsSearchInputPage {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1137984040`: @Composable () -> Unit = {
        PageHeadline(
            headline = "Headline text to describe the purpose of the page",
            supportingText = "Supporting copy to give further details about the purpose of the page and recommended action",
            label = "Label Text"
        )
    }
}
