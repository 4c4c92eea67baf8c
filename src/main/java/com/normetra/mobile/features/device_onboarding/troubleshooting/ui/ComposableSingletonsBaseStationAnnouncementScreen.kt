/*
 * Holds one stored composable lambda that draws BaseStationAnnouncementScreen with both click
 * handlers empty, so clicks do nothing.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBaseStationAnnouncementScreen {
    val `lambda-1618235632`: @Composable () -> Unit = @Composable {
        BaseStationAnnouncementScreen(
            onClickReturnToHome = { },
            onClickLearnMore = { }
        )
    }
}
