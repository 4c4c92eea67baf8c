/*
 * Renders a page where the user switches individual cameras of a named location on or off, with a
 * toolbar that carries back and save actions. The composables hold no state of their own: the
 * caller passes in a CameraWidgetSelectionUiState and receives every user action through the
 * onBack, onSave and onCameraToggle callbacks. A toggle therefore changes on screen only after the
 * caller updates the hidden set and recomposes with new state. The body shows one of three
 * branches: a spinner, an empty message or the toggle list. The three previews cover one branch
 * each.
 */
package com.normetra.mobile.widgets.camera.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.controls.ToggleType
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * The caller owns the selection state and must apply each onCameraToggle id to it, because this
 * screen keeps no local copy.
 */
@Composable
fun CameraWidgetSelectionScreen(
    uiState: CameraWidgetSelectionUiState,
    locationName: String,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onCameraToggle: (String) -> Unit
) {
    // The inner padding the Scaffold supplies is applied to the body column so that the content
    // starts below the toolbar.
    Scaffold(
        topBar = {
            Header(
                onBack = onBack,
                onSave = onSave
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { padding ->
            Column(
                Modifier.padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    Modifier.padding(SsTheme.spacing.m),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The location name fills the placeholder in the title resource, for example
                    // "Home" in the previews.
                    TitleLargeText(stringResource(R.string.camera_widget_select_cameras_title, locationName))
                    Spacer(Modifier.padding(SsTheme.spacing.xs))
                    BodyMediumText(stringResource(R.string.camera_widget_select_cameras_description))
                }
                Spacer(Modifier.padding(SsTheme.spacing.s))
                // The loading flag is checked before the list, so the spinner replaces the cameras
                // even when the list is not empty, and the empty message appears only after
                // loading ends.
                if (uiState.loading) {
                    Box(
                        Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        AppLoadingSpinner()
                    }
                } else if (uiState.cameras.isEmpty()) {
                    Box(
                        Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        BodyLargeText(stringResource(R.string.camera_widget_no_cameras))
                    }
                } else {
                    LabelMediumText(
                        stringResource(R.string.camera_plural).uppercase(),
                        modifier = Modifier.padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs),
                        color = SsTheme.colors.textSecondary,
                    )
                    // The full camera list and the hidden ids are passed down together, and each
                    // row's switch state is derived from both.
                    CamerasListToggles(
                        uiState.cameras,
                        uiState.currentlyHiddenCameras,
                        onCameraToggle
                    )
                }
            }
        }
    )
}

/**
 * Save carries no arguments, so onSave has to read whatever selection the caller has built up from
 * the earlier toggle callbacks.
 */
@Composable
fun Header(onBack: () -> Unit, onSave: () -> Unit) {
    PageTemplateLayoutToolbar(
        hasNavigationIcon = true,
        onNavigationIconClick = onBack,
        actions = {
            Button(
                stringResource(R.string.action_settings_save),
                onClick = onSave,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        }
    )
}

@Composable
fun CamerasListToggles(
    cameras: List<CameraRowItem>,
    hiddenCameras: Set<String>,
    onCameraToggle: (String) -> Unit,
) {
    // This divider draws the top border of the first row, and each row draws its own bottom
    // border.
    HorizontalDivider(color = SsTheme.colors.borderLow)
    LazyColumn {
        items(cameras) { item ->
            Column {
                // The switch ignores the new checked value it is given and reports only the camera
                // id, so the caller must flip that id's membership in the hidden set.
                Row(
                    modifier = Modifier.fillMaxWidth().background(SsTheme.colors.bgSurface).padding(SsTheme.spacing.s),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 lets the name take all the spare width, which pushes the switch to
                    // the row's end.
                    TitleMediumText(item.cameraName, modifier = Modifier.weight(1f))
                    // A camera is switched on while it is not in the hidden set
                    Toggle(
                        isChecked = !hiddenCameras.contains(item.cameraId),
                        toggleType = ToggleType.OnOff,
                        onCheckedChange = {
                            onCameraToggle(item.cameraId)
                        }
                    )
                }
                HorizontalDivider(color = SsTheme.colors.borderLow)
            }
        }
    }
}

@Preview
@Composable
fun CameraWidgetSelectionScreenPreview() {
    // The first argument of each row item is a distinct id string, which the toggle callback
    // reports back.
    val items = listOf(
        CameraRowItem("1", "Front Door"),
        CameraRowItem("2", "Garage"),
        CameraRowItem("3", "Backyard Cam1"),
        CameraRowItem("4", "Backyard Cam2"),
    )
    SsTheme {
        // Only the item list is passed here, so every other state field keeps its default value.
        CameraWidgetSelectionScreen(
            CameraWidgetSelectionUiState(items),
            "Home",
            onBack = {},
            onSave = {},
            onCameraToggle = {},
        )
    }
}

@Preview
@Composable
fun CameraWidgetSelectionScreenPreviewNoCameras() {
    SsTheme {
        // An empty list with the default loading flag takes the no-cameras branch.
        CameraWidgetSelectionScreen(
            CameraWidgetSelectionUiState(emptyList()),
            "Home",
            onBack = {},
            onSave = {},
            onCameraToggle = {},
        )
    }
}

@Preview
@Composable
fun CameraWidgetSelectionScreenPreviewLoading() {
    SsTheme {
        // Loading is true, so the spinner shows and the empty list is never checked.
        CameraWidgetSelectionScreen(
            CameraWidgetSelectionUiState(emptyList(), loading = true),
            "Home",
            onBack = {},
            onSave = {},
            onCameraToggle = {},
        )
    }
}
