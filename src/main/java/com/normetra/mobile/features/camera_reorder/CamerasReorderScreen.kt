/*
 * Shows the user's cameras in a drag-to-reorder list and passes each new order to the view model.
 * The screen collects `CamerasReorderUiState` from the view model and feeds its camera list to
 * `ReorderableColumn`. Each drop goes back through `onCamerasReordered`. Leaving the screen, by
 * either the system back gesture or the toolbar arrow, first calls `onBackClicked` and then the
 * caller's `onBackPressed`, in that order. A debug-only reset button calls
 * `onResetCameraOrderClicked` instead and then leaves without calling `onBackClicked`.
 */
package com.normetra.mobile.features.camera_reorder

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.ReorderableColumn
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CamerasReorderScreen(
    onBackPressed: () -> Unit,
    viewModel: CamerasReorderViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the list only updates while the
    // screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Shared by the system back gesture and the toolbar's home button
    val onBack = {
        viewModel.onBackClicked()
        onBackPressed()
    }

    // Once this handler is registered it consumes the system back event, so the screen closes only
    // because `onBack` calls `onBackPressed`.
    BackHandler {
        onBack()
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                onNavigationIconClick = { onBack() }
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            PageHeadline(
                headline = stringResource(R.string.drag_reorder_cameras),
                supportingText = stringResource(R.string.drag_reorder_cameras_body)
            )

            // The reset control is composed only when this debug flag is on, so release users
            // never see it.
            if (DebugFlagUtils.isClearCameraReorderEnabled) {
                Button(
                    text = "Reset Camera Order",
                    onClick = {
                        viewModel.onResetCameraOrderClicked()
                        onBackPressed()
                    },
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
            // The list is wrapped in a `Surface` that fills the remaining height, so it gets its
            // own background over the page color.
            Surface(modifier = Modifier.fillMaxSize()) {
                // The order shown comes from `state.cameras`. After a drop, the new list comes
                // back to the screen through the next UI state emitted after `onCamerasReordered`.
                // Row taps are ignored.
                ReorderableColumn(
                    originalList = state.cameras,
                    onItemClicked = {},
                    itemLayout = { camera, modifier ->
                        ReorderCameraRow(camera, modifier)
                    },
                    onReordered = { viewModel.onCamerasReordered(it) }
                )
            }
        }
    }

}

/**
 * One camera row: outline icon, name, enrollment label as description, and a drag handle on the
 * right.
 */
@Composable
private fun ReorderCameraRow(camera: ReorderCamera, modifier: Modifier) {
    // The enrollment name is converted to a plain String once per row and used as the row's
    // description. A null `outlineIcon` passes a null model to `AsyncImage`.
    val cameraEnrollmentName = camera.cameraEnrollmentName.value.toString()
    RowComponent(
        modifier = modifier,
        image = {
            AsyncImage(
                model = camera.outlineIcon?.value,
                contentDescription = null,
                modifier = Modifier.wrapContentSize(Alignment.Center),
            )
        },
        title = {
            TitleMediumText(
                text = camera.name,
            )
        },
        rightDetail = {
            RowAction(
                icon = ActionIcon.DRAG,
            )
        },
        description = cameraEnrollmentName,
    )
}
