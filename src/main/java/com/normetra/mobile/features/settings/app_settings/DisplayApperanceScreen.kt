/*
 * Lets the user choose how the app's theme is applied: follow the system, always dark, or always
 * light. The route reads the view model's settings as lifecycle-aware state and passes the current
 * theme config to a stateless screen. The screen draws one radio-style row per option, and tapping
 * a row reports that option through onChanged. The route forwards it to viewModel.darkModeConfig.
 * The highlighted row only moves once a new config comes back from the caller, which the preview
 * imitates with local state.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * The view model defaults to the Koin-provided instance, so a caller can pass another one in its
 * place.
 */
@Composable
fun DisplayAppearanceRoute(
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
    viewModel: AppSettingsViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and every new settings value
    // recomposes the screen with its appThemeConfig.
    val settings by viewModel.appSettings.collectAsStateWithLifecycle()
    DisplayAppearanceScreen(
        modifier = modifier,
        config = settings.appThemeConfig,
        onChanged = { viewModel.darkModeConfig(it) },
        onNavigateBack = onNavigateBack
    )
}

/**
 * Holds no selection of its own; the marked row is derived entirely from config on each
 * recomposition.
 */
@Composable
fun DisplayAppearanceScreen(
    modifier: Modifier = Modifier,
    config: AppThemeConfig,
    onChanged: (AppThemeConfig) -> Unit,
    onNavigateBack: () -> Unit
) {
    Scaffold(modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.app_settings_appearance_toolbar_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onNavigateBack
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            BodyLargeText(stringResource(R.string.app_settings_appearance_page_title),
                modifier = Modifier.padding(
                    horizontal = SsTheme.spacing.m,
                    vertical = SsTheme.spacing.s
                ))

            // Each row's selected flag is an equality test against config, so for config DARK only
            // the second row is marked.
            SectionViewGroup(modifier = Modifier.padding(top = SsTheme.spacing.s)) {
                ChooserRow(stringResource(R.string.app_settings_appearance_item_auto_title),
                    stringResource(R.string.app_settings_appearance_item_auto_desc),
                    config == AppThemeConfig.FOLLOW_SYSTEM) {
                    // The row's selectable still invokes onClick when the row is already selected,
                    // so re-tapping the current option calls onChanged again with the same value.
                    onChanged(AppThemeConfig.FOLLOW_SYSTEM)
                }
                ChooserRow(stringResource(R.string.app_settings_appearance_item_dark_title),
                    stringResource(R.string.app_settings_appearance_item_dark_desc),
                    config == AppThemeConfig.DARK) {
                    onChanged(AppThemeConfig.DARK)
                }
                ChooserRow(stringResource(R.string.app_settings_appearance_item_light_title),
                    stringResource(R.string.app_settings_appearance_item_light_desc),
                    config == AppThemeConfig.LIGHT) {
                    onChanged(AppThemeConfig.LIGHT)
                }
            }
        }
    }
}


@Composable
private fun ChooserRow(
    text: String, desc: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The whole row is the tap target, and Role.RadioButton lets accessibility services announce
    // the row as a single radio item with its selected state.
    Row(
        Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = onClick,
                role = Role.RadioButton
            )
            .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s),
    ) {
        // A null onClick makes the radio button purely visual, so a tap is handled once, by the
        // row's selectable, rather than by both.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = SsTheme.colors.buttonAction,
                unselectedColor = SsTheme.colors.buttonAction,
                disabledSelectedColor = SsTheme.colors.buttonDisabledBg,
                disabledUnselectedColor = SsTheme.colors.buttonDisabledBg
            )
        )
        // Separates the radio indicator from the title and description column by the theme's
        // extra-small spacing.
        Spacer(Modifier.width(SsTheme.spacing.xs))
        Column(
        ) {
            TitleMediumText(text)
            BodyMediumText(desc)
        }
    }
}


@Preview
@Composable
private fun PreviewDisplayAppearanceScreen() {
    // Keeping config in remembered state lets an interactive preview move the selection when a row
    // is tapped, since onChanged writes straight back into it.
    var config by remember { mutableStateOf(AppThemeConfig.LIGHT) }

    SsTheme {
        DisplayAppearanceScreen(
            config = config,
            onChanged = { config = it},
            onNavigateBack = {},
        )
    }
}
