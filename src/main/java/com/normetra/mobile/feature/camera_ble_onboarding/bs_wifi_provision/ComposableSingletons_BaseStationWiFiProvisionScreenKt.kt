/*
 * Holds a composable lambda that draws ScreenContent at full size from fixed placeholder texts, a
 * local illustration and an empty event list, with callbacks that do nothing. The screen can
 * therefore be rendered without a view model or repository.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_ble_onboarding.R

internal object ComposableSingletons_BaseStationWiFiProvisionScreenKt {

    /**
     * Because this is a val on an object, one lambda instance is shared by every caller.
     */
    internal val lambda = @Composable {
        ScreenContent(
            modifier = Modifier.fillMaxSize(),
            uiState = BaseStationWiFiProvisionUiState(
                label = CharSequenceHolder.Value("Label"),
                headline = CharSequenceHolder.Value("Headline"),
                body = CharSequenceHolder.Value("Body"),
                illustration = LocalImageResource(R.drawable.il_doorbell_front_view_bg),
                uiEvents = emptyList(),
            ),
            onAccept = {},
            onChooseDifferentNetworkClick = {},
            onExit = {},
            onUiEventHandled = {}
        )
    }
}
