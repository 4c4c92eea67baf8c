package com.normetra.mobile.features.settings.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Stateless screen: the caller owns the checked value and must pass the new state back in after
 * onStatusLightCheckedChange fires, or the toggle will not move.
 */
@Composable
fun CameraSettingsStatusLightScreen(
    isStatusLightChecked: Boolean,
    isStatusLightToggleDisabled: Boolean,
    onStatusLightCheckedChange: (Boolean) -> Unit,
    statusLightRowTitle: CharSequence,
    statusLightRowDescription: CharSequence,
    viewLightPatternsTitle: CharSequence,
    onTroubleshoot: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Zero horizontal padding leaves row insets to RowComponent itself.
        SectionViewGroup(
            horizontalPadding = 0.dp,
        ) {
            // When the toggle is disabled the current value is still shown, as On/Off text, so the
            // row keeps the same title and description in both states and only the action slot
            // differs.
            if (isStatusLightToggleDisabled) {
                // Show a static row for read-only state
                RowComponent(
                    titleSlot = {
                        RowTitle(title = statusLightRowTitle)
                    },
                    actionSlot = {
                        RowAction(
                            text = if (isStatusLightChecked) {
                                stringResource(R.string.setting_on)
                            } else {
                                stringResource(R.string.setting_off)
                            },
                        )
                    },
                    bodySlot = statusLightRowDescription
                )
            } else {
                // Show an interactive toggle row for editable state
                RowComponent(
                    titleSlot = {
                        RowTitle(title = statusLightRowTitle)
                    },
                    actionSlot = {
                        Toggle(
                            active = isStatusLightChecked,
                            onCheckedChange = onStatusLightCheckedChange,
                        )
                    },
                    bodySlot = statusLightRowDescription
                )
            }

            // This row is always shown, whether or not the toggle is editable, so light patterns
            // stay reachable in read-only state; its empty action slot leaves it with no trailing
            // control.
            RowComponent(
                onRowClicked = onTroubleshoot,
                titleSlot = {
                    RowTitle(title = viewLightPatternsTitle)
                },
                actionSlot = {},
            )
        }
    }
}

@Preview
@Composable
private fun CameraSettingsStatusLightPreview() {
    SsTheme {
        // Preview covers only the editable toggle; set isStatusLightToggleDisabled to true to see
        // the On/Off text row.
        CameraSettingsStatusLightScreen(
            isStatusLightChecked = true,
            isStatusLightToggleDisabled = false,
            onStatusLightCheckedChange = {},
            statusLightRowTitle = "Status light",
            statusLightRowDescription = "Turn on the status light that tells you your camera's status",
            viewLightPatternsTitle = "View light patterns",
            onTroubleshoot = {},
        )
    }
}
