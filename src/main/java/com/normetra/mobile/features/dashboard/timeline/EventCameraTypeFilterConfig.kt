/*
 * Presents a bottom panel where the user picks a set of cameras to filter by. The view model's
 * state supplies the cameras to offer and the currently applied selection. Checkbox taps edit only
 * a local pending copy of that selection. No selection reaches the caller until Apply or Clear
 * hands the pending list to onApply, while dismissing calls onClose and leaves the applied
 * selection unchanged.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItem
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.data.PbCamera
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EventCameraTypeFilterConfig(
    modifier: Modifier = Modifier,
    viewModel: EventCameraTypeFilterViewModel = koinViewModel(),
    onApply: (List<PbCamera>) -> Unit,
    onClose: () -> Unit,
    isVisible: Boolean
) {
    // Collects the view model state only while the lifecycle is at least started, and each new
    // state recomposes the panel with its camera lists.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    EventCameraFilterContent(
        modifier,
        uiState.currentCameras,
        uiState.selectedCameras,
        onApply,
        onClose,
        isVisible
    )
}

@Composable
private fun EventCameraFilterContent(
    modifier: Modifier = Modifier,
    currentCameras: List<PbCamera>,
    selectedCameras: List<PbCamera>,
    onApply: (List<PbCamera>) -> Unit,
    onClose: () -> Unit,
    isVisible: Boolean
) {
    // Pending selection, reset whenever the panel visibility or the applied selection changes
    val tempSelectedCameras = remember(selectedCameras, isVisible) {
        // A snapshot state list, so adding or removing a camera recomposes the checkboxes without
        // changing selectedCameras itself.
        selectedCameras.toMutableStateList()
    }

    BottomPanelContent(
        modifier = modifier,
        onDismiss = onClose,
        titleText = stringResource(R.string.timeline_camera_filter_title),
        content = {
            CheckboxItemGroup {
                // Draws one checkbox per offered camera, checked when the pending list holds an
                // equal camera. A selected camera missing from currentCameras gets no checkbox but
                // stays in the pending list.
                currentCameras.forEach { camera ->
                    CheckboxItem(
                        label = camera.settings.name,
                        checked = tempSelectedCameras.contains(camera),
                        onCheckedChange = remember(tempSelectedCameras, camera) {
                            { checked ->
                                if (checked) {
                                    // Ticking appends the camera to the pending selection, and
                                    // nothing is applied until a button is pressed.
                                    tempSelectedCameras.add(camera)
                                } else {
                                    tempSelectedCameras.remove(camera)
                                }
                            }
                        }
                    )
                }
            }
        },
        primaryButton = {
            Button(
                text = stringResource(R.string.event_type_filter_apply),
                onClick = remember(onApply, tempSelectedCameras) {
                    { onApply(tempSelectedCameras) }
                }
            )
            Button(
                text = stringResource(R.string.event_type_filter_clear),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = remember(tempSelectedCameras, onApply) {
                    {
                        // The pending list is emptied first, so onApply then receives an empty
                        // selection: three ticked cameras become zero.
                        tempSelectedCameras.clear()
                        onApply(tempSelectedCameras)
                    }
                }
            )
        }
    )
}

@Preview
@Composable
private fun PreviewEventCameraTypeFilterConfig() {
    SsTheme {

    }
}
