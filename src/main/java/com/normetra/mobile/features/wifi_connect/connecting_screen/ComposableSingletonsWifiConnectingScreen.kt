/*
 * Builds two fixed sample states for the Wi-Fi connecting screen and renders each through
 * WifiConnectingScreen. Each lambda creates a WifiConnectingUiState from literal text and the logo
 * drawable. It then supplies a string resolver that turns each StringResourceType into remembered
 * state, plus an onNext handler that does nothing.
 */
package com.normetra.mobile.features.wifi_connect.connecting_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder.Value
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.StringResourceType.LocalStringResource

internal object ComposableSingletonsWifiConnectingScreen {
  /**
   * This variant has a description and passes only four constructor arguments, so no action label
   * is set.
   */
  internal val lambda1: @Composable () -> Unit = @Composable {
    val stringR: StringResourceType = LocalStringResource(Value("Connecting"))
    val image: ImageResource = LocalImageResource(R.drawable.ic_normetra_logo)
    val title: StringResourceType = LocalStringResource(Value("Connecting to Wi-Fi"))
    val description: StringResourceType = LocalStringResource(Value("Please wait while we connect your device to Wi-Fi."))
    val wifiUiState = WifiConnectingUiState(stringR,
        title,
        description,
        image)


    // The cast throws ClassCastException for any StringResourceType other than
    // LocalStringResource. Because remember has no key, each call site keeps the first text it
    // resolved, even if a later recomposition passes a different resource.
    val stringResource: @Composable (StringResourceType) -> State<CharSequence> = { it->
                val value = (it as LocalStringResource).res.getValue()
                remember { mutableStateOf(value) }
    }

    // Remembering the empty lambda keeps one instance across recompositions, so the onNext
    // argument does not change between them.
    val onActionClick = remember { { } }

    WifiConnectingScreen(
        uiState = wifiUiState,
        getFromStringCatalog = stringResource,
        onNext = onActionClick,
    )

  }


  /**
   * This variant leaves the description null and adds a "Next" action label.
   */
  internal val lambda2: @Composable () -> Unit = @Composable {
    val stringR: StringResourceType = LocalStringResource(Value("Connecting"))
    val image: ImageResource = LocalImageResource(R.drawable.ic_normetra_logo)
    val title: StringResourceType = LocalStringResource(Value("Connecting to Wi-Fi"))
    val action: StringResourceType = LocalStringResource(Value("Next"))
    // No description; the sixth argument is passed explicitly as false
    val wifiUiState = WifiConnectingUiState(stringR,
        title,
        null,
        image,
        action,
        false)

    // Same resolver as the first variant, with the same cast and remember behaviour.
    val stringResource: @Composable (StringResourceType) -> State<CharSequence> = {
                val value = (it as LocalStringResource).res.getValue()
                remember { mutableStateOf(value) }
    }

    val onActionClick = remember { { } }

    WifiConnectingScreen(
        uiState = wifiUiState,
        getFromStringCatalog = stringResource,
        onNext = onActionClick,
    )

  }
}
