/*
 * Holds three ready-made composable lambdas as object properties, each filling the available space
 * over the theme's bgPage colour. The first shows LoadingState. The other two show Loaded with the
 * same sample UiState and differ only in isProcessing, so the idle and processing looks can be
 * compared side by side.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder

// Fixed composable content showing the loading and loaded screen states with sample strings.
internal object `ComposableSingletons$VideoVerificationScreenKt` {
    /**
     * Takes no state and no callbacks, so it shows only the loading layout.
     */
    internal val `lambda$-261031814`: @Composable (() -> Unit) = @Composable {
        LoadingState(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage)
        )
    }

    /**
     * Sample with isProcessing false. The headline is a literal CharSequenceHolder.Value, while
     * both bodies are CharSequenceHolder.Resource values, so both kinds of text are exercised. The
     * events list is empty, so no UiEvent is present.
     */
    internal val `lambda$-1409524539`: @Composable (() -> Unit) = @Composable {
        Loaded(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage),
            uiState = UiState(
                isProcessing = false,
                stringResources = com.normetra.mobile.features.dashboard.onboarding.video_verification.StringResources(
                    headline = CharSequenceHolder.Value("Headline"),
                    body1 = CharSequenceHolder.Resource(R.string.video_verification_dialog_body_1),
                    body2 = CharSequenceHolder.Resource(R.string.video_verification_dialog_body_2)
                ),
                events = listOf()
            ),
            onAction = remember { {} },
            onDismiss = remember { {} },
            onShowSettings = remember { {} }
        )
    }

    /**
     * Same content as the previous lambda except isProcessing is true.
     */
    internal val `lambda$885040663`: @Composable (() -> Unit) = @Composable {
        Loaded(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage),
            uiState = UiState(
                isProcessing = true,
                stringResources = com.normetra.mobile.features.dashboard.onboarding.video_verification.StringResources(
                    headline = CharSequenceHolder.Value("Headline"),
                    body1 = CharSequenceHolder.Resource(R.string.video_verification_dialog_body_1),
                    body2 = CharSequenceHolder.Resource(R.string.video_verification_dialog_body_2)
                ),
                events = listOf()
            ),
            onAction = remember { {} },
            onDismiss = remember { {} },
            onShowSettings = remember { {} }
        )
    }
}
