/*
 * Two design-time previews render the Wi-Fi name screen around a real view model. Each seeds a
 * fresh repository with a name, wires in no-op analytics and navigation callbacks, and allows 1 to
 * 31 characters. They differ only in the 5 GHz flag, which decides whether the network band body
 * text appears.
 */
package com.normetra.mobile.features.wifi_input.name

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.wifi_input.WiFiInputRepository

@Composable
@Preview(showBackground = true)
private fun WiFiNameInputScreenPreview() {
    val wiFiInputRepository = WiFiInputRepository()
    // Seeded before the view model exists so its name getter reads this value; ten characters lies
    // inside 1..31, so it starts valid.
    wiFiInputRepository.setName("Network123")
    val viewModel = WiFiNameInputViewModel(
        repository = wiFiInputRepository,
        analytics = object : WiFiNameInputAnalytics {
            override fun onScreenViewed() {}
            override fun onNameSubmitted() {}
        },
        label = CharSequenceHolder.Value("Label"),
        is5GHzSupported = true,
        range = (1..31)
    )
    WiFiNameInputScreen(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onNavigateBack = {},
        onCloseClick = {},
        onNameSubmitted = {}
    )
}

@Composable
@Preview(showBackground = true)
private fun WiFiNameInputScreenPreviewNon5GHz() {
    val wiFiInputRepository = WiFiInputRepository()
    wiFiInputRepository.setName("Network123")
    val viewModel = WiFiNameInputViewModel(
        repository = wiFiInputRepository,
        analytics = object : WiFiNameInputAnalytics {
            override fun onScreenViewed() {}
            override fun onNameSubmitted() {}
        },
        label = CharSequenceHolder.Value("Label"),
        is5GHzSupported = false,
        range = (1..31)
    )
    WiFiNameInputScreen(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onNavigateBack = {},
        onCloseClick = {},
        onNameSubmitted = {}
    )
}
