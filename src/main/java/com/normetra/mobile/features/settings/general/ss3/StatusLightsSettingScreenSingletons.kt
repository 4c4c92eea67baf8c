package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Sample content for the status lights setting screen.
 */
internal val statusLightsSettingLambda: @Composable () -> Unit = {
    StatusLightsSettingContent(
        modifier = Modifier.fillMaxSize(),
        ui = StatusLightsSettingUi(
            settings = listOf(
                StatusLightSetting(
                    type = StatusLightSettingType.BS_LIGHT,
                    title = CharSequenceHolder.Value("Base Station Light"),
                    description = CharSequenceHolder.Value("A ring around the device\u2019s base that gives visual cues about " +
                            "the system\u2019s state."),
                    statusToggle = true,
                ),
                StatusLightSetting(
                    type = StatusLightSettingType.WALL_POWER_LIGHT,
                    title = CharSequenceHolder.Value("Wall Power Light"),
                    description = CharSequenceHolder.Value("A light on the back of the Base Station that indicates if it\u2019s " +
                            "receiving power."),
                    statusToggle = true,
                ),
                StatusLightSetting(
                    type = StatusLightSettingType.TRBL_LIGHT,
                    title = CharSequenceHolder.Value("Base Station Light"),
                    description = CharSequenceHolder.Value("A ring around the device\u2019s base that gives visual cues about " +
                            "the system\u2019s state."),
                    statusToggle = true,
                )
            ),
            infoTitle = CharSequenceHolder.Value("View light patterns"),
        ),
        onToggleChange = remember { { _, enabled -> } }
    )
}
