/*
 * Holds one fixed composable that shows the picture-in-picture item title as a row, read from
 * string resources.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object `ComposableSingletons$PictureInPictureScreenKt` {
    internal val `lambda$_1958227833`: @Composable () -> Unit = {
        RowTitle(title = stringResource(R.string.app_settings_pip_item_title))
    }
}
