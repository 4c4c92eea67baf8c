/*
 * Holds one shared composable lambda that draws a row titled with the set-as-favorite string,
 * looked up from resources each time it composes.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Suppress("kotlin:S100") // ktlint-disable function-naming
internal object ComposableSingletonsLockFavoriteSettingScreen {
    val `lambda-1` = @Composable {
        RowTitle(title = stringResource(R.string.set_as_favorite))
    }
}
