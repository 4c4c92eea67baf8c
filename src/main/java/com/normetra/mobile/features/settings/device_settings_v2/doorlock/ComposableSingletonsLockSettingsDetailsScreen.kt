/*
 * Holds ready-made composable lambdas, each kept in a field of one object so the same instance is
 * reused instead of being rebuilt. Ten of them draw a row title from a string resource, one draws
 * a pill, two draw row action icons, and the last draws a sample lock details screen. None takes
 * parameters, so what they show depends only on the current resources and theme when they are
 * composed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Being an object, it creates every field once when first used, and all callers then share those
 * same lambda instances.
 */
public object `ComposableSingletons$LockSettingsDetailsScreenKt` {
    /**
     * The first three titles label the off, home and away choices and differ only in their string
     * resource.
     */
    internal val `lambda$819854785`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.off_text))
    }
    internal val `lambda$_890711702`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.home_text))
    }
    internal val `lambda$_130577463`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.away_text))
    }
    internal val `lambda$629556776`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.doorlock_autoLock))
    }
    /**
     * Uses the Standard pill style to show a recalibration-required status rather than a tappable
     * row.
     */
    internal val `lambda$_488981151`: @Composable () -> Unit = {
        Pill(
            text = stringResource(R.string.recalibration_required),
            use = Use.Standard,
        )
    }
    internal val `lambda$_80083199`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.pin_pad))
    }
    internal val `lambda$_101653960`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.entry_sensor_text))
    }
    internal val `lambda$_380918846`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.installation_instructions))
    }
    /**
     * The navigation icon suggests the row opens another screen inside the app, unlike the link
     * icon below.
     */
    internal val `lambda$1296104481`: @Composable () -> Unit = {
        RowAction(icon = ActionIcon.NAVIGATION)
    }
    internal val `lambda$1278979883`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.online_support))
    }
    /**
     * The exit-to-URL icon marks a row that leaves the app for an external page, here next to the
     * online support title.
     */
    internal val `lambda$1412566794`: @Composable () -> Unit = {
        RowAction(icon = ActionIcon.EXIT_TO_URL)
    }
    internal val `lambda$_1164317400`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.set_as_favorite))
    }
    internal val `lambda$_1549652061`: @Composable () -> Unit = {
        RowTitle(stringResource(R.string.serial_text))
    }

    // Sample lock settings screen with no-op callbacks
    internal val `lambda$_82127741`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
        ) {
            // Arguments are passed by position and must follow the parameter order of
            // LockSettingsDetailsContent. The two-parameter lambdas ignore both values, and the
            // entry sensor reuses the lock's serial string.
            LockSettingsDetailsContent(
                Modifier,
                LockSettingsDetailsUiState(
                    false,
                    "00CCBBAA",
                    "Front Door",
                    CharSequenceHolder.Value("01/01/2021"),
                    isFavorite = true,
                    supportUrl = "https://help.example/support",
                    installationInstructionsId = ContentfulId("1234"),
                    lockOffSettingDescription = CharSequenceHolder.Resource(R.string.doorlock_lock_off_setting_unlock_from_home),
                    lockDescription = CharSequenceHolder.Resource(R.string.doorlock_autoLock_mode_lock_desc),
                    doNothingDescription = CharSequenceHolder.Resource(R.string.doorlock_autoLock_mode_do_nothing_desc),
                    pinPadSetting = CharSequenceHolder.Resource(R.string.setting_off),
                    showPinPad = true,
                    showEntrySensor = true,
                    entrySensorSerial = "00CCBBAA",
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                { _, _ -> },
                { _, _ -> },
                {},
                {},
            )
        }
    }
}
