/*
 * Holds fixed composable blocks for the app settings screen. They provide row titles for app lock,
 * appearance and picture-in-picture, a navigation action icon, and a sample screen whose callbacks
 * all do nothing.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object `ComposableSingletons$AppSettingsScreenKt` {
    /**
     * Resolves the title through stringResource while composing, so the text follows the current
     * configuration.
     */
    internal val `lambda$2118673003`: @Composable () -> Unit = {
        RowTitle(
            title = stringResource(id = R.string.app_settings_security_app_lock),
        )
    }

    /**
     * Passes only the icon, so every other row action setting keeps its default.
     */
    internal val `lambda$113182124`: @Composable () -> Unit = {
        RowAction(
            icon = ActionIcon.NAVIGATION,
        )
    }

    internal val `lambda$_937599353`: @Composable () -> Unit = {
        RowTitle(title = stringResource(R.string.app_settings_prefs_appearance))
    }

    internal val `lambda$_1599664926`: @Composable () -> Unit = {
        RowTitle(title = stringResource(R.string.app_settings_prefs_pip))
    }

    /**
     * Renders the screen with picture-in-picture available and enabled both in the system and in
     * the app.
     */
    internal val `lambda$1277919156`: @Composable () -> Unit = {
        AppSettingsScreen(
            onBackClick = {},
            onDisplayAppearanceClick = {},
            state = AppSettings(
                pipSettings = PipSettings.Available(
                    enabledInOS = true,
                    enabledInApp = true,
                ),
            ),
            onPipSettingClick = {},
            onAppLockEnableChanged = {},
        )
    }
}
