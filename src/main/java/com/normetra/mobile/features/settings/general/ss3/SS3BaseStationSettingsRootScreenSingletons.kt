package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.normetra.mobile.core.models.CharSequenceHolder

import kotlin.time.Instant

/**
 * Sample content for the SS3 base station settings root screen.
 */
internal val ss3BaseStationSettingsRootLambda: @Composable () -> Unit = {
    val mockSettingsRows = listOf(
        RootSettingsRowsGroup(
            title = CharSequenceHolder.Value("GENERAL"),
            settingsRows = listOf(
                RootSettingsRow(
                    title = "setting 1",
                    action = RootSettingsRowAction.STATUS_LIGHT
                ),
                RootSettingsRow(
                    title = "setting 2",
                    action = RootSettingsRowAction.AUDIO_ALERTS
                ),
                RootSettingsRow(
                    title = "setting 3",
                    action = RootSettingsRowAction.ALARM_SIREN
                ),
                RootSettingsRow(
                    title = "setting 4",
                    action = RootSettingsRowAction.DELAYS
                )
            )
        ),
    )

    SS3BaseStationSettingsRootScreenContent(
        location = "Home",
        lastCheckIn = Instant.DISTANT_PAST,
        settingsRows = mockSettingsRows,
        onNavigateToStatusLightSetting = remember { { } },
        onNavigateToAudioAlertsSetting = remember { { } },
        onNavigateToAlarmSirenSetting = remember { { } },
        onNavigateToMotionSensingSetting = remember { { } },
        onNavigateToHomeExitDelaySetting = remember { { } },
        onNavigateToSmartSensingSetting = remember { { } },
        onNavigateToEventHistory = remember { { } },
        onInvokeBottomSheet = remember { { } }
    )
}
