/*
 * Provides two previews of the BLE retry-failure screen that build the same
 * BleConnectionRetryFailureUiState by hand and differ only in the alternate flag. The texts go in
 * as CharSequenceHolder.Resource and the illustration as a LocalImageResource, so the screen
 * resolves the strings and image itself. Each preview paints the page background color behind the
 * screen.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Omits isAltVpro, so this preview shows whatever layout that field's default selects.
 */
internal val bleConnectionRetryFailureScreenPreview: @Composable () -> Unit =
    {
        BLEConnectionRetryFailureScreen(
            uiState = BleConnectionRetryFailureUiState(
                headline = CharSequenceHolder.Resource(
                    R.string.base_station_setup
                ),
                subHeadline = CharSequenceHolder.Resource(
                    R.string.sorry_we_cant_connect_to_your_base_station
                ),
                mainDescription = CharSequenceHolder.Resource(
                    R.string.make_sure_your_outlet_has_power
                ),
                mainIcon = LocalImageResource(R.drawable.il_base_station_ss3_power),
            ),
            modifier = Modifier.background(
                SsTheme.colors.bgPage
            )
        )
    }

/**
 * Identical to the preview above except that isAltVpro is true, so the two previews show the two
 * layouts side by side.
 */
internal val bleConnectionRetryFailureScreenAltPreview: @Composable () -> Unit =
    {
        BLEConnectionRetryFailureScreen(
            uiState = BleConnectionRetryFailureUiState(
                headline = CharSequenceHolder.Resource(
                    R.string.base_station_setup
                ),
                subHeadline = CharSequenceHolder.Resource(
                    R.string.sorry_we_cant_connect_to_your_base_station
                ),
                mainDescription = CharSequenceHolder.Resource(
                    R.string.make_sure_your_outlet_has_power
                ),
                mainIcon = LocalImageResource(R.drawable.il_base_station_ss3_power),
                isAltVpro = true
            ),
            modifier = Modifier.background(
                SsTheme.colors.bgPage
            )
        )
    }
