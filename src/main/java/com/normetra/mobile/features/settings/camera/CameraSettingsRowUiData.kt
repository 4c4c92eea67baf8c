/*
 * Holds the values for one camera settings row: a required title, plus an optional body message,
 * main icon, power status and connectivity status.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent

/**
 * Only the trailing action icon has a default (NAVIGATION), so callers must pass every other
 * field, even when it is null.
 */
data class CameraSettingsRowUiData(
    val title: CharSequenceHolder,
    val body: CameraSettingsRowMessage?,
    val mainIcon: ImageResource?,
    val powerStatus: PowerStatus?,
    val connectivityStatus: ConnectivityStatus?,
    val navActionIcon: RowComponent.ActionIcon = RowComponent.ActionIcon.NAVIGATION
)
