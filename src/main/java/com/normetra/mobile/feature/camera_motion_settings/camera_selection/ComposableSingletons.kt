/*
 * Holds fixed composable lambdas that either draw a centered loading spinner inside a column or
 * render MotionSettingCameraListScreen with hard-coded loading, empty and content states. Each
 * screen lambda passes a no-op close handler, so tapping close does nothing. The sample data is
 * built inline each time a lambda composes. The object keeps no mutable state, so the lambdas can
 * be invoked in any order.
 */
package com.normetra.mobile.feature.camera_motion_settings.camera_selection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_motion_settings.R
import com.normetra.mobile.network.data.PbCameraModel

internal object ComposableSingletons {

    /**
     * The two Spacers split the column's leftover height equally through weight(1f), which keeps
     * the spinner vertically centered. Weight and align come from the ColumnScope receiver, so
     * this lambda can only run inside a Column.
     */
    val spinnerColumnLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.weight(1f))
        AppLoadingSpinner(modifier = Modifier.align(alignment = Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.weight(1f))
    }

    val loadingLambda: @Composable () -> Unit = {
        MotionSettingCameraListScreen(
            state = MotionSettingUiState.Loading,
            onCloseButtonTapped = {},
        )
    }

    val emptyColumnLambda: @Composable ColumnScope.() -> Unit = {}

    val emptyStateLambda: @Composable () -> Unit = {
        MotionSettingCameraListScreen(
            state = MotionSettingUiState.EmptyState(
                subtitle = CharSequenceHolder.Value("Outdoor camera motion detection"),
                title = CharSequenceHolder.Value("No outdoor cameras found"),
                illustration = LocalImageResource(R.drawable.il_empty_devices_navy_bg),
                primaryButtonText = CharSequenceHolder.Value("Add a Camera"),
                secondaryButtonText = CharSequenceHolder.Value("Shop Cameras"),
                accountNumber = "",
            ),
            onCloseButtonTapped = {},
        )
    }

    val listLambda: @Composable () -> Unit = {
        MotionSettingCameraListScreen(
            state = MotionSettingUiState.Content(
                cameras = (1..5).map { index: Int ->
                    MotionSettingListCameraUi(
                        title = CharSequenceHolder.Formatted(
                            formatStringRes = R.string.motion_setting_camera_list_row_title,
                            "Camera $index",
                        ),
                        description = if (index == 1) {
                            CharSequenceHolder.Value(
                                value = "Outdoor Protection",
                            )
                        } else {
                            null
                        },
                        imageUrl = null,
                        cameraUuid = "camera-uuid-$index",
                        cameraModel = PbCameraModel.OLYMPUS,
                        outdoorMonitoringEnrolled = false,
                    )
                },
            ),
            onCloseButtonTapped = {},
        )
    }
}
