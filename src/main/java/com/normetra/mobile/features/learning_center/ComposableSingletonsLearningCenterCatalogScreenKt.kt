/*
 * Supplies a parameterless composable that renders LoadedState with a fixed one-section sample
 * catalog and no-op section, article and feedback callbacks, so the loaded layout can be drawn
 * without live data.
 */
package com.normetra.mobile.features.learning_center

import androidx.compose.runtime.Composable

object `ComposableSingletons$LearningCenterCatalogScreenKt` {
    /**
     * The positional null fills Section's fourth parameter, between title and headline; the second
     * article's description is much longer than the first.
     */
    internal val `lambda$1014204376`: @Composable () -> Unit = {
        val initState = UiState.Loaded(
            listOf(
                Section(
                    path = "/",
                    index = 0,
                    title = "Section 1",
                    null,
                    headline = "headline",
                    supertitle = "supertitle",
                    articles = mutableListOf(
                        Article(index = 0, title = "Article 1", description = "Description 1"),
                        Article(index = 1, title = "Article 2", description = "Description more larger to be truncated sooner than later.")
                    )
                )
            )
        )
        LoadedState(
            loaded = initState,
            onSectionSelected = {},
            onArticleSelected = {},
            onFeedbackClicked = {},
        )

    }
}
