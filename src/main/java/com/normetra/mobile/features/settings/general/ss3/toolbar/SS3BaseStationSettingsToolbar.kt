/*
 * Renders the settings page toolbar with a back navigation icon and a compact save action. The
 * save button is enabled only while the view model reports pending changes, and clicking it asks
 * the view model to save them. The click lambda is remembered per view model instance, so
 * recomposition does not hand the button a new callback each time.
 */
package com.normetra.mobile.features.settings.general.ss3.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BsSettingsToolbar(
    viewModel: SS3BaseStationSettingsToolbarViewModel = koinViewModel(),
    title: String,
    onBackPressed: () -> Unit
) {

    // Collection pauses while the lifecycle is below STARTED, so the save button's enabled flag
    // only tracks the repository while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PageTemplateLayoutToolbar(
        title = title,
        hasNavigationIcon = true,
        onNavigationIconClick = onBackPressed,
        actions = {
            Button(
                text = stringResource(R.string.action_settings_save),
                onClick = remember(viewModel) {
                    { viewModel.savePendingChanges() }
                },
                use = Button.Use.Action,
                hierarchy = Button.Hierarchy.Tertiary,
                enabled = uiState.pendingChangesAvailable,
                compact = true
            )
        }
    )
}

@Preview
@Composable
fun BsSettingsToolbarPreview() {
    SsTheme {

    }
}
