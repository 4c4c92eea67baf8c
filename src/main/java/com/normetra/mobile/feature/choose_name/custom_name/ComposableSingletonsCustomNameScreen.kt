/*
 * Builds a preview of the custom-name screen: a view model with fixed label and body text and a
 * 13-character limit, shown full size. All three screen callbacks are empty lambdas kept by
 * remember, so they stay the same across recompositions.
 */
package com.normetra.mobile.feature.choose_name.custom_name

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Preview content for [CustomNameScreen], backed by a view model with no-op analytics.
 */
internal val customNameScreenPreview: @Composable () -> Unit = {
    val viewModel = CustomNameViewModel(
        maxCharacterCount = 13,
        label = CharSequenceHolder.Value("Label"),
        body = CharSequenceHolder.Value("Body"),
        analytics = object : CustomNameAnalytics {
            // Both analytics methods return Unit and do nothing, so events sent from the preview
            // are not recorded.
            override fun onScreenViewed() = Unit
            override fun onNameSubmitted(name: String) = Unit
        }
    )
    
    CustomNameScreen(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onBackButtonClick = remember { {} },
        onSaveButtonClick = remember { {} },
        onSensorNameSelected = remember { {} }
    )
}
