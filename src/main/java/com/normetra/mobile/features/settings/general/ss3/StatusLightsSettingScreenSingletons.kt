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
        uiState = StatusLightsSettingUi(
            statusLightSettings = listOf(
                StatusLightSetting(
                    settingType = StatusLightSettingType.BS_LIGHT,
                    headerText = CharSequenceHolder.Value("Base Station Light"),
                    descriptionText = CharSequenceHolder.Value("A ring around the device\u2019s base that gives visual cues about " +
                            "the system\u2019s state."),
                    value = true,
                ),
                StatusLightSetting(
                    settingType = StatusLightSettingType.WALL_POWER_LIGHT,
                    headerText = CharSequenceHolder.Value("Wall Power Light"),
                    descriptionText = CharSequenceHolder.Value("A light on the back of the Base Station that indicates if it\u2019s " +
                            "receiving power."),
                    value = true,
                ),
                StatusLightSetting(
                    settingType = StatusLightSettingType.TRBL_LIGHT,
                    headerText = CharSequenceHolder.Value("Base Station Light"),
                    descriptionText = CharSequenceHolder.Value("A ring around the device\u2019s base that gives visual cues about " +
                            "the system\u2019s state."),
                    value = true,
                )
            ),
            lightPatterns = CharSequenceHolder.Value("View light patterns"),
        ),
        onValueChanged = remember { { _, enabled -> } }
    )
}
