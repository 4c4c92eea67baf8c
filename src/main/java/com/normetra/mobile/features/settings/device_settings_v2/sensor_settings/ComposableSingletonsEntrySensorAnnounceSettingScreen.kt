/*
 * Keeps three composable lambdas as shared singleton values for row slots: one action icon and two
 * titles, each resolving its string resource when it composes.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsEntrySensorAnnounceSettingScreen {
    /**
     * Passes only the NAVIGATION icon; every other RowAction parameter keeps its default.
     */
    internal val lambda663673382: @Composable () -> Unit = @Composable {
        RowAction(icon = ActionIcon.NAVIGATION)
    }

    internal val lambda1451192478: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.announce_sensor_name))
    }

    internal val lambda1529465369: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.name_announcement_volume))
    }
}
