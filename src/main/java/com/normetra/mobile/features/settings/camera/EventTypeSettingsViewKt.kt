/*
 * Draws one settings row per detection type in the given map, each with a localized label and
 * description. A row whose state is PREMIUM shows an upsell pill and cannot be changed. Any other
 * row shows a toggle, checked only for ON, and reports the type and its new checked value to
 * onValueChanged. The JvmName annotation keeps the generated class name fixed for Java or View
 * callers.
 */
@file:JvmName("EventTypeSettingsViewKt")

package com.normetra.mobile.features.settings.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType

@Composable
internal fun EventTypeSettings(
    enabledTypeMap: Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>,
    onValueChanged: (GranularObjectDetectionType, Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the map's key iteration order; an empty map yields an empty column.
        for (motionType in enabledTypeMap.keys) {
            RowComponent(
                title = {
                    RowTitle(
                        title = stringResource(motionType.labelRes())
                    )
                },
                rightDetail = {
                    val state = enabledTypeMap[motionType]
                    if (state == CameraSettingUI.GranularObjectDetectionTypeState.PREMIUM) {
                        // No toggle is offered for PREMIUM types, so their state is never changed
                        // from this screen.
                        Pill(
                            text = stringResource(id = R.string.premium_feature),
                            use = Use.Upsell
                        )
                    } else {
                        // OFF shows unchecked. The change callback is remembered per listener and
                        // type ordinal, so recomposition reuses it unless either of those changes.
                        Toggle(
                            checked = state == CameraSettingUI.GranularObjectDetectionTypeState.ON,
                            onCheckedChange = remember(onValueChanged, motionType.ordinal) {
                                { isEnabled -> onValueChanged(motionType, isEnabled) }
                            }
                        )
                    }
                },
                description = stringResource(id = motionType.descRes()),
            )
        }
    }
}

/**
 * The when expression must cover every enum constant, so adding a detection type breaks
 * compilation here until it gets a label.
 */
private fun GranularObjectDetectionType.labelRes() = when (this) {
    GranularObjectDetectionType.HUMAN -> R.string.camera_settings_motion_type_human_label
    GranularObjectDetectionType.PACKAGE -> R.string.camera_settings_motion_type_package_label
    GranularObjectDetectionType.ALL -> R.string.camera_settings_motion_type_motion_label
}

/**
 * Mirrors labelRes for descriptions; ALL maps to the generic motion strings, as in labelRes.
 */
private fun GranularObjectDetectionType.descRes() = when (this) {
    GranularObjectDetectionType.HUMAN -> R.string.camera_settings_motion_type_human_desc
    GranularObjectDetectionType.PACKAGE -> R.string.camera_settings_motion_type_package_desc
    GranularObjectDetectionType.ALL -> R.string.camera_settings_motion_type_motion_desc
}
