/*
 * Shows a single on/off setting driven by the view model's state. The screen collects that state,
 * shows nothing while it is loading, shows an error view with a back action on failure, and once
 * loaded shows one row with a toggle. Toggle changes go straight to the view model's
 * onValueChanged. The checked value is read only from the loaded state, so the toggle shows
 * whatever the view model emits next.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun InstantTriggerSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: InstantTriggerSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Collection stops while the lifecycle is below STARTED, so state is not gathered while the
    // screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Binding the state to output lets the Loaded branch read its UI model without a cast.
    when (val output = uiState.value.state) {
        is InstantTriggerSettingState.Loading -> {
            // Nothing is shown while loading
        }

        is InstantTriggerSettingState.Error -> {
            // The error view receives only the back callback, so this screen offers no retry from
            // an error.
            DeviceSettingsError(onBackPressed)
        }

        is InstantTriggerSettingState.Loaded -> {
            // The caller's modifier is applied only in this branch; the loading and error branches
            // ignore it.
            InstantTriggerSettingContent(
                modifier = modifier,
                ui = output.instantTriggerSettingUi,
                onValueChanged = viewModel::onValueChanged,
            )
        }
    }
}

@Composable
private fun InstantTriggerSettingContent(
    modifier: Modifier,
    ui: InstantTriggerSettingUi,
    onValueChanged: (Boolean) -> Unit,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionViewGroup {
            RowComponent(
                title = {
                    Text(text = stringResource(id = R.string.instant_trigger))
                },
                description = stringResource(id = R.string.helper_text_instant_trigger),
                rightDetail = {
                    Toggle(
                        isChecked = ui.instantTrigger,
                        onCheckedChange = onValueChanged,
                    )
                },
            )
        }
    }
}
