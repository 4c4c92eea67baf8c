/*
 * Provides a Compose preview lambda that builds a real repository, seeds it with a network name
 * and renders the password screen through a view model with inert analytics and empty callbacks.
 * The name must be set before rendering, because the view model's headline reads it with a
 * non-null assertion. With the range 8..31, the shortest valid password is eight characters.
 */
package com.normetra.mobile.features.wifi_input.password

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.wifi_input.WiFiInputRepository

// Preview content: the screen for a fixed network name with no-op analytics and callbacks
internal val wiFiPasswordInputScreenPreview: @Composable () -> Unit = {
    val repository = WiFiInputRepository()
    repository.setName("Network123")
    WiFiPasswordInputScreen(
        Modifier.fillMaxSize(),
        WiFiPasswordInputViewModel(
            repository = repository,
            analytics = object : WiFiPasswordInputAnalytics {
                override fun onScreenViewed() {
                    // no op
                }

                override fun onPasswordSubmitted() {
                    // no op
                }
            },
            label = CharSequenceHolder.Value("Label"),
            range = 8..31
        ),
        {},
        {},
        {}
    )
}
