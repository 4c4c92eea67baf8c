/*
 * Draws the device settings toolbar with a back action and a compact Save button whose enabled
 * state follows the toolbar view model's UI state.
 */
package com.normetra.mobile.features.settings.device_settings_v2.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * By default the view model is resolved from Koin, while the caller supplies the title and the
 * back handling.
 */
@Composable
fun DeviceSettingsToolBar(
    viewModel: DeviceSettingsToolbarViewModel = koinViewModel(),
    title: String,
    onBackPressed: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Save is enabled only while pending changes exist and the events list is empty, and tapping
    // it hands the save to the view model.
    PageTemplateLayoutToolbar(
        title = title,
        hasNavigationIcon = true,
        onNavigationIconClick = onBackPressed,
        actions = {
            Button(
                text = stringResource(R.string.action_settings_save),
                onClick = {
                    viewModel.savePendingChanges()
                },
                hierarchy = Button.Hierarchy.Tertiary,
                use = Button.Use.Action,
                enabled = state.pendingChangesAvailable && state.events.isEmpty(),
                isCompact = true
            )
        }
    )
}

@Composable
@Preview
fun DeviceSettingsToolbarPreview() {
    // The preview passes no view model, so it uses the default one resolved from Koin.
    SsTheme {
        DeviceSettingsToolBar(title = "Device Settings", onBackPressed = {})
    }
}
