/*
 * Keeps the BLE connection failure screen's composable content as top-level lambda values: a
 * center-section body listing two numbered bullets and a power illustration, plus a preview that
 * renders the screen with a sample base station ID and empty callbacks.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

/**
 * The CenterSectionScope receiver means this block runs only inside a center section, where items
 * appear in call order: bullet 1, bullet 2, then the icon.
 */
internal val bleConnectionFailureBullets: @Composable (CenterSectionScope.() -> Unit) =
    {
        BulletListItem(
            number = 1,
            title = stringResource(R.string.ble_connection_failure_bullet_one)
        )
        BulletListItem(
            number = 2,
            title = stringResource(R.string.ble_connection_failure_bullet_two)
        )
        MainIcon(id = R.drawable.il_base_station_ss3_power)
    }

internal val bleConnectionFailureScreenPreview: @Composable () -> Unit =
    {
        BLEConnectionFailureScreen(
            baseStationId = "000BCDEF",
            onRetryConnection = {},
            onChangeOutlet = {}
        )
    }
