/*
 * Holds fixed composable lambdas as shared single values for rows on the LGP education screens.
 * They come in pairs: a title with one localized question, and a navigation action icon. There are
 * four topics: alarm behaviour, privacy, VV with LGP, and how the capabilities work together. No
 * state is held, so each entry renders the same content wherever it is placed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object `ComposableSingletons$LGPEducationScreensKt` {
    internal val `lambda$-1712969812`: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.how_does_lgp_work_during_alarm))
    }
    /**
     * All four action entries are identical, so the pairs differ only in their title text.
     */
    internal val `lambda$-563137525`: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }
    internal val `lambda$-2145747853`: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.how_is_my_privacy_protected))
    }
    internal val `lambda$-35056494`: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }
    internal val `lambda$1806203370`: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.how_does_vv_lgp_work))
    }
    internal val `lambda$1569585545`: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }
    internal val `lambda$-1058703655`: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.how_do_capabilities_work_together))
    }
    internal val `lambda$451318170`: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }
}
