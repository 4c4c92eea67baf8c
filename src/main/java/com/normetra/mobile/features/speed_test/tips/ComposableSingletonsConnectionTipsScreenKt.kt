package com.normetra.mobile.features.speed_test.tips

import androidx.compose.runtime.Composable

import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction

/**
 * Holds one composable lambda that draws a RowAction with the navigation icon, so callers can pass
 * the same instance wherever a row action slot is needed.
 */
internal val navigationRowAction: @Composable () -> Unit = {
    RowAction(
        icon = ActionIcon.NAVIGATION
    )
}
