/*
 * Renders the app settings page: a security section with an app lock row and a preferences section
 * with appearance and picture-in-picture rows. AppSettingsRoute takes the settings state from the
 * Koin-provided view model and records the screen view once per context. It then passes that state
 * to the stateless AppSettingsScreen. Each row forwards its tap to a caller-supplied lambda, so
 * navigation happens outside this code.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowInfo
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.braze.initBraze

/**
 * Stateful entry point that wires the view model into the stateless screen; the preview and any
 * test can call AppSettingsScreen directly with a hand-built AppSettings instead.
 */
@Composable
fun AppSettingsRoute(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onAppLockClicked: () -> Unit,
    onDarkThemeConfigClicked: () -> Unit,
    onPiPClicked: (isOsSupported: Boolean) -> Unit,
    viewModel: AppSettingsViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below STARTED
    // and resume with the latest value.
    val state by viewModel.appSettings.collectAsStateWithLifecycle()

    with(LocalContext.current) {
        // The safe cast gives null when the context is not a ComponentActivity, for example a
        // wrapped context; then the Braze call is skipped but the screen view is still reported.
        val activity = this as? ComponentActivity

        // Keyed on the context, so this runs once when first composed and again only if the
        // context instance changes, not on every recomposition caused by new state.
        LaunchedEffect(key1 = this) {
            activity?.initBraze("onAppSettings")
            viewModel.onScreenViewed()
        }
    }

    AppSettingsScreen(
        modifier = modifier,
        onClose = onClose,
        onAppLockClicked = onAppLockClicked,
        appSettings = state,
        onDarkThemeConfigClicked = onDarkThemeConfigClicked,
        onPiPClicked = onPiPClicked
    )
}

/**
 * Draws purely from its parameters and holds no state of its own; the sections are stacked top to
 * bottom under the toolbar in the order they are called.
 */
@Composable
fun AppSettingsScreen(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onAppLockClicked: () -> Unit,
    appSettings: AppSettings,
    onDarkThemeConfigClicked: () -> Unit,
    onPiPClicked: (isOsSupported: Boolean) -> Unit
) {
    // The Scaffold's padding values are applied to the Column so the sections start below the
    // toolbar instead of under it.
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.app_settings_toolbar_title),
                hasCloseIcon = true,
                onCloseIconClick = onClose
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppSecuritySection(
                onAppLockClicked = onAppLockClicked
            )
            PreferencesSection(
                settings = appSettings,
                onDarkThemeConfigClicked = onDarkThemeConfigClicked,
                onPiPClicked = onPiPClicked
            )
        }
    }
}

/**
 * Has a single navigation row with no value shown, so it needs no settings input.
 */
@Composable
private fun AppSecuritySection(
    modifier: Modifier = Modifier,
    onAppLockClicked: () -> Unit
) {
    SectionViewGroup(
        modifier = modifier
            .background(SsTheme.colors.bgPageVar)
            .padding(top = SsTheme.spacing.s),
        title = stringResource(R.string.app_settings_security_title)
    ) {
        RowComponent(
            onClick = onAppLockClicked,
            title = {
                RowInfo(
                    label = stringResource(id = R.string.app_settings_security_item_app_lock_title),
                )
            },
            rightDetail = { RowAction(icon = ActionIcon.NAVIGATION) }
        )
    }
}

/**
 * Always shows the appearance row; the picture-in-picture row appears only when PiP is available.
 */
@Composable
private fun PreferencesSection(
    modifier: Modifier = Modifier,
    settings: AppSettings,
    onDarkThemeConfigClicked: () -> Unit,
    onPiPClicked: (isOsSupported: Boolean) -> Unit
) {
    // The row reads "on" only when both flags are true, for example Available(enabledInApp = true,
    // enabledInOS = false) evaluates to false and shows "off".
    val pipAvailableInAppAndOS = when (val pip = settings.pipSettings) {
        is PipSettings.Available -> pip.enabledInOS && pip.enabledInApp
        PipSettings.Unavailable -> false
    }
    SectionViewGroup(
        modifier = modifier
            .background(SsTheme.colors.bgPageVar)
            .padding(top = SsTheme.spacing.s),
        title = stringResource(R.string.app_settings_prefs_title)
    ) {
        RowComponent(
            onClick = onDarkThemeConfigClicked,
            title = {
                RowInfo(
                    label = stringResource(R.string.app_settings_appearance_title),
                )
            },
            rightDetail = {
                RowAction(
                    text = when (settings.appThemeConfig) {
                        AppThemeConfig.LIGHT -> stringResource(R.string.app_settings_appearance_item_light_title)
                        AppThemeConfig.DARK -> stringResource(R.string.app_settings_appearance_item_dark_title)
                        AppThemeConfig.FOLLOW_SYSTEM -> stringResource(R.string.app_settings_appearance_item_auto_title)
                    },
                    icon = ActionIcon.NAVIGATION
                )
            }
        )
        // With Unavailable the row is left out entirely rather than shown as off.
        if (settings.pipSettings is PipSettings.Available) {
            RowComponent(
                onClick = { onPiPClicked(settings.pipSettings.enabledInOS) },
                title = {
                    RowInfo(
                        label = stringResource(R.string.app_settings_prefs_pip_title),
                    )
                },
                rightDetail = {
                    RowAction(
                        text = if (pipAvailableInAppAndOS) {
                            stringResource(R.string.app_settings_prefs_pip_on)
                        } else {
                            stringResource(R.string.app_settings_prefs_pip_off)
                        },
                        icon = ActionIcon.NAVIGATION
                    )
                }
            )
        }
    }
}

/**
 * Previews both light and dark themes with PiP on in app and OS and the theme set to follow the
 * system.
 */
@PreviewLightDark
@Composable
private fun AppSettingsScreenPreview() {
    SsTheme {
        AppSettingsScreen(
            onClose = {},
            onAppLockClicked = {},
            appSettings = AppSettings(
                appThemeConfig = AppThemeConfig.FOLLOW_SYSTEM,
                pipSettings = PipSettings.Available(
                    enabledInApp = true,
                    enabledInOS = true,
                )
            ),
            onDarkThemeConfigClicked = {},
            onPiPClicked = {}
        )
    }
}
