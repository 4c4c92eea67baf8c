/*
 * Renders the pet mode setting screen from the view model's UI state flow, showing an error view,
 * nothing while loading, or the loaded content. In the loaded case the toggle shows the boolean
 * from the loaded UI state and sends each change to the view model's onValueChanged. The screen
 * keeps no local toggle state, so the checked value only changes when uiState emits a new state.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MotionPetModeSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: MotionPetModeSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates stop reaching the screen while it is
    // below the started state.
    val screenConfigState by viewModel.uiState.collectAsStateWithLifecycle()

    // The lambda handed to the content is remembered per view model, so recompositions pass the
    // same instance instead of a new one each time.
    when (val state = screenConfigState.state) {
        is MotionPetModeSettingState.Error -> DeviceSettingsError(onBackPressed)
        is MotionPetModeSettingState.Loaded -> MotionPetModeSettingContent(
            modifier = modifier.fillMaxSize(),
            uiState = state.motionPetModeSettingUi,
            onValueChanged = remember(viewModel) { { motionPetMode -> viewModel.onValueChanged(motionPetMode) } }
        )
        // Nothing is drawn while loading, so the screen stays blank until an error or loaded state
        // arrives.
        MotionPetModeSettingState.Loading -> Unit
    }
}

@Composable
private fun MotionPetModeSettingContent(
    modifier: Modifier,
    uiState: MotionPetModeSettingUi,
    onValueChanged: (Boolean) -> Unit,
) {
    // The header text sits above the grouped row, both aligned to the top start of a page-coloured
    // background.
    Column(
        modifier = modifier.fillMaxSize().background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyLargeText(
            text = stringResource(R.string.pet_mode_header),
            modifier = Modifier.padding(SsTheme.spacing.m)
        )
        SectionViewGroup {
            // The row's trailing toggle is fully controlled: a tap calls onValueChanged, and the
            // shown value changes only after uiState updates.
            RowComponent(
                title = {
                    BodyLargeText(text = stringResource(R.string.pet_mode))
                },
                rightDetail = {
                    Toggle(
                        checked = uiState.motionPetMode,
                        onCheckedChange = onValueChanged
                    )
                }
            )
        }
    }
}
