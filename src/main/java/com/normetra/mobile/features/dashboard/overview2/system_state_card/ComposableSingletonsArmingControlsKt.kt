/*
 * Holds two composable preview lambdas that render ArmingControls under different
 * ArmingButtonsUiState values. Each preview places the controls in a full-width, vertically
 * scrollable column on the page background, spaced by the theme's xs spacing. The first preview
 * starts from the default state. It then moves through single selections, an all-spinning state
 * and a mixed state with a countdown. The second preview uses a button map with only Off and Alarm
 * entries. Every onArmAction is a two-parameter no-op, so taps in these previews change nothing.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * A preview showcasing a few of arming controls states
 */
val armingControlsStatesPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgPageVar)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // The no-argument constructor shows whatever default button map ArmingButtonsUiState
        // supplies, as a baseline for the explicit maps below.
        ArmingControls(
            uiState = ArmingButtonsUiState(),
            onArmAction = { _, _ -> },
        )
        // This state and the next two move the single Selected entry across Home, Off and Away, in
        // that order. The other two buttons stay Active, so each one-selection layout with all
        // three buttons is shown.
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Home to ArmingButtonState.Selected,
                    ArmingButtonType.Away to ArmingButtonState.Active,
                ),
            ),
            onArmAction = { _, _ -> },
        )
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Selected,
                    ArmingButtonType.Home to ArmingButtonState.Active,
                    ArmingButtonType.Away to ArmingButtonState.Active,
                ),
            ),
            onArmAction = { _, _ -> },
        )
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Home to ArmingButtonState.Active,
                    ArmingButtonType.Away to ArmingButtonState.Selected,
                ),
            ),
            onArmAction = { _, _ -> },
        )
        // All three buttons are Spinning at once, which shows the controls when none of them is
        // Active or Selected.
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Spinning,
                    ArmingButtonType.Home to ArmingButtonState.Spinning,
                    ArmingButtonType.Away to ArmingButtonState.Spinning,
                ),
            ),
            onArmAction = { _, _ -> },
        )
        // Mixes three different states in one row. Off is Active and Home is Spinning. Away is a
        // Countdown built from two kotlin.time Durations, one minute and fifty seconds, plus a
        // null third argument.
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Home to ArmingButtonState.Spinning,
                    ArmingButtonType.Away to ArmingButtonState.Countdown(1.minutes, 50.seconds, null),
                ),
            ),
            onArmAction = { _, _ -> },
        )
    }
}

/**
 * A preview showcasing the arming controls with the Alarm button selected.
 */
val armingControlsButtonsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgPageVar)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the three-key maps above, this map holds only Off and Alarm, with no Home or Away
        // entries, and Alarm is the Selected one.
        ArmingControls(
            uiState = ArmingButtonsUiState(
                mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Alarm to ArmingButtonState.Selected,
                ),
            ),
            onArmAction = { _, _ -> },
        )
    }
}
