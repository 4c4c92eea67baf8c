/*
 * Keeps three fixed composable lambdas, each drawing one title as medium title text from a string
 * resource. Because each is a val in an object, every read returns the same instance.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.TitleMediumText

internal object `ComposableSingletons$CameraSettingsListScreenKt` {
    /**
     * Outdoor monitoring row title.
     */
    internal val `lambda$1830857814`: @Composable () -> Unit = {
        TitleMediumText(stringResource(R.string.outdoor_monitoring_row_title))
    }

    /**
     * Video verification title.
     */
    internal val `lambda$1723013183`: @Composable () -> Unit = {
        TitleMediumText(stringResource(R.string.video_verification))
    }

    /**
     * Intruder intervention title.
     */
    internal val `lambda$_692427490`: @Composable () -> Unit = {
        TitleMediumText(stringResource(R.string.intruder_intervention))
    }
}
