/*
 * Renders MySystemScreen in two fixed states: one with neither a base station nor a camera, and
 * one fully populated Loaded state. Every navigation and toggle callback is an empty lambda, so
 * taps and switches change nothing and the screen only shows the state it was given.
 */
package com.normetra.mobile.features.dashboard.my_system

import androidx.compose.runtime.Composable

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda652242457: @Composable () -> Unit = @Composable {
    // NoBaseStationNoCamera is passed as a bare object with no data, so only the callbacks need
    // supplying here.
    MySystemScreen(
        uiState = UiState.NoBaseStationNoCamera,
        goToAddPhysicalSecurityDevice = {},
        goToAddCamera = {},
        onEmailAlertsToggle = {},
        onSmsAlertsToggle = {},
        goToNotificationsPreferenceScreen = {},
        goToRenameSystem = {},
        goToChangeSystemAddress = {},
        goToMonitoring = {},
        onSystemLockToggle = {},
        goToAutomations = {}
    )
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda8299137: @Composable () -> Unit = @Composable {
    // Loaded is built from positional arguments. Six booleans sit next to each other, so
    // reordering the constructor's parameters would still compile but would move values into
    // different fields.
    MySystemScreen(
        uiState = UiState.Loaded(
            "address1",
            "planName1234",
            TrustedProfilesInfo(),
            3,
            1,
            true,
            true,
            true,
            true,
            true,
            true,
            SystemAccessInfo(
                isUserPrimary = false,
                primaryAdminName = CharSequenceHolder.Plural(
                    R.plurals.my_system_multiuser_row_description,
                    0,
                    0
                )
            ),
            ArmingAutomationsInfo(true, true, 1, true, 1),
            null,
            true,
            true
        ),
        goToAddPhysicalSecurityDevice = {},
        goToAddCamera = {},
        onEmailAlertsToggle = {},
        onSmsAlertsToggle = {},
        goToNotificationsPreferenceScreen = {},
        goToRenameSystem = {},
        goToChangeSystemAddress = {},
        goToMonitoring = {},
        onSystemLockToggle = {},
        goToAutomations = {}
    )
}
