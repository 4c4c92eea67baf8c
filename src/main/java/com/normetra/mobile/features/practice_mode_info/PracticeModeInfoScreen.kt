/*
 * Renders the practice mode info page from a PracticeModeInfoUiState. While loading it shows a
 * centred spinner. Once loaded it builds a page template with a day-count label, a headline, a
 * body, state-specific content and one primary button. All text is resolved from string resources
 * first and then passed to the template builder through small lambdas that return it. The continue
 * callback goes straight to the primary button, so the caller decides what happens next.
 */
package com.normetra.mobile.features.practice_mode_info

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A screen that shows information about practice mode, including how many days it has been active.
 * Displays a continue button that invokes [onContinue] when clicked.
 * */
@Composable
fun PracticeModeInfoScreen(
    practiceModeState: PracticeModeInfoUiState,
    scrollState: ScrollState = rememberScrollState(),
    onContinue: () -> Unit,
) {
    // PracticeModeInfoUiState is sealed, so this when must cover every subclass, and any new state
    // needs its own branch here.
    when (practiceModeState) {
        PracticeModeInfoUiState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
            }
        }

        is PracticeModeInfoUiState.Loaded -> {
            // Up to three days, the label also carries the limit 3. For example, 2 days formats
            // practice_mode_days_in with 2 and 3. From 4 days on, only the count goes to
            // practice_mode_days_label.
            val label = if (practiceModeState.daysInPracticeMode <= 3L) {
                stringResource(
                    R.string.practice_mode_days_in,
                    practiceModeState.daysInPracticeMode,
                    3,
                )
            } else {
                stringResource(
                    R.string.practice_mode_days_label,
                    practiceModeState.daysInPracticeMode,
                )
            }
            // These strings are resolved here during composition and captured, so the builder
            // lambdas below only return text that is already formatted.
            val headlineText = stringResource(R.string.practice_mode_info_headline)
            val bodyText = stringResource(practiceModeState.bodyId)
            val primaryButtonText = stringResource(practiceModeState.primaryButtonId)
            PageTemplateBuilder(scrollState = scrollState) {
                label(
                    callback = { label },
                )
                headline(
                    callback = { headlineText },
                )
                body(
                    callback = { bodyText },
                )
                content {
                    // Gets the whole loaded state, not just the strings resolved above.
                    PracticeModeInfoContent(practiceModeState)
                }
                actionButtons(true) {
                    primaryActionButton(
                        text = primaryButtonText,
                        onClick = onContinue,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingState() {
    SsTheme {

    }
}

@Preview(showBackground = true)
@Composable
private fun LoadedState() {
    SsTheme {

    }
}

@Preview(showBackground = true)
@Composable
private fun LoadedStateWithODM() {
    SsTheme {

    }
}
