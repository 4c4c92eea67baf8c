/*
 * Renders the door-lock favourite setting: the public screen reads the view model's UI state and
 * picks a view for each state, while the private content composable lays out a toolbar, helper
 * text and one toggle row. Toggle changes go to the view model through onValueChanged. The toggle
 * shows a new value only after the view model emits an updated Loaded state. The toolbar, the
 * error view and the system back gesture all call the same onBackPressed callback.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LockFavoriteSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: LockFavoriteSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Collection pauses while the lifecycle is below started, and each emission recomposes this
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    when (val state = uiState.state) {
        is LockFavoriteSettingState.Loaded -> {
            LockFavoriteSettingContent(
                modifier = modifier,
                ui = state.lockFavoriteSettingUi,
                onBackPressed = onBackPressed,
                onValueChanged = viewModel::onValueChanged,
            )
        }

        // Nothing is drawn while loading, so the screen stays blank until a Loaded or Error state
        // arrives.
        LockFavoriteSettingState.Loading -> {
        }

        is LockFavoriteSettingState.Error -> {
            DeviceSettingsError(
                onBackPressed = onBackPressed,
            )
        }
    }

    // Registered outside the when, so system back still works while loading, when no toolbar
    // exists.
    BackHandler { onBackPressed() }
}

@Composable
private fun LockFavoriteSettingContent(
    modifier: Modifier,
    ui: LockFavoriteSettingUi,
    onBackPressed: () -> Unit,
    onValueChanged: (Boolean) -> Unit,
) {
    Scaffold(
        containerColor = SsTheme.colors.bgPageVar,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.set_as_favorite),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
    ) {
        // The caller's modifier comes first, then the Scaffold's inner padding, which keeps the
        // column below the top bar.
        Column(
            modifier = modifier
                .padding(it)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BodyLargeText(
                text = stringResource(id = R.string.favorite_lock_helper_text),
                modifier = Modifier.padding(SsTheme.spacing.m),
            )
            // The toggle is controlled: its checked value comes only from ui.isFavorite, so it
            // stays in place unless the view model publishes a changed isFavorite.
            SectionViewGroup(
                content = {
                    RowComponent(
                        title = {
                            BodyLargeText(
                                text = stringResource(id = R.string.set_as_favorite),
                            )
                        },
                        rightDetail = {
                            Toggle(
                                checked = ui.isFavorite,
                                onCheckedChange = onValueChanged,
                            )
                        },
                    )
                },
            )
        }
    }
}
