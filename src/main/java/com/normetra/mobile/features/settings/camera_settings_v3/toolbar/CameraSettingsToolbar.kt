/*
 * Draws the camera settings top bar with a back icon and a compact tertiary Save action. The view
 * model supplies both the button's enabled flag, through its UI state, and the save itself, so
 * enabling and saving stay tied to one instance.
 */
package com.normetra.mobile.features.settings.camera_settings_v3.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CameraSettingsToolBar(
    model : CameraSettingsToolbarViewModel = koinViewModel(),
    title : String,
    onBackPressed: () -> Unit
)
{
    // Collection pauses while the lifecycle is below STARTED, so the enabled flag only updates
    // while the screen is at least started.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    PageTemplateLayoutToolbar(
        title = title,
        hasNavigationIcon = true,
        onNavigationIconClick = onBackPressed,
        actions = {
        Button(
            text = stringResource(id = R.string.action_settings_save),
            onClick = {model.savePendingChanges()},
            hierarchy = Button.Hierarchy.Tertiary,
            use = Button.Use.Action,
            enabled = uiState.value.enabled,
            isCompact = true
        )
    })
}

@Preview
@Composable
fun CameraSettingsToolbarPreview() {
    SsTheme {
        // The empty trailing lambda is onBackPressed, so back taps do nothing in the preview.
        CameraSettingsToolBar(title = "Page Title") {

        }
    }
}
