/*
 * Renders the alarm screen's top bar from the interactive alarm view model's state. The stateful
 * entry point collects uiState and hands it to a stateless view, which branches on the state's
 * kind and picks one private builder for each kind. Each builder maps its state into the shared
 * top bar composable. Only the Alarm state supplies its own colours, actions and texts, while
 * loading, error and dispatch-failed states show a fixed string headline on the Alert background.
 */
package com.normetra.mobile.features.dashboard.app_bar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenUiState
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmExperienceViewModel
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenTopBar
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenTopBarBackground
import org.koin.androidx.compose.koinViewModel

@Composable
fun AlarmScreenTopBar(
    modifier: Modifier = Modifier,
    viewModel: InteractiveAlarmExperienceViewModel = koinViewModel(),
) {
    // Collection follows the lifecycle, so the bar is updated only while the screen is active;
    // each new state runs the stateless view below again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    AlarmScreenTopBarView(
        modifier = modifier,
        viewConfig = uiState,
    )
}

@Composable
fun AlarmScreenTopBarView(
    modifier: Modifier = Modifier,
    viewConfig: AlarmScreenUiState
) {
    when (viewConfig) {
        is AlarmScreenUiState.Alarm -> {
            AlarmConfigTopBar(
                alarm = viewConfig,
                modifier = modifier
            )
        }
        is AlarmScreenUiState.Error -> {
            ErrorConfigTopBar(
                error = viewConfig,
                modifier = modifier
            )
        }
        is AlarmScreenUiState.Loading -> {
            LoadingConfigTopBar(
                loading = viewConfig,
                modifier = modifier
            )
        }
        is AlarmScreenUiState.DispatchFailed -> {
            DispatchFailedConfigTopBar(
                failed = viewConfig,
                modifier = modifier
            )
        }
        // Idle is matched by equality rather than by type and draws nothing, so the bar is absent
        // in that state.
        AlarmScreenUiState.Idle -> Unit
    }
}

@Composable
private fun AlarmConfigTopBar(
    alarm: AlarmScreenUiState.Alarm,
    modifier: Modifier = Modifier
) {
    // All content for a live alarm comes from the config's topBar section. The other states pass
    // no buttons, banner or custom cancel text, so the top bar uses its own defaults there.
    val config = alarm.config.topBar

    // The named arguments here match the imported AlarmScreenTopBar, not the view-model overload
    // declared in this file.
    AlarmScreenTopBar(
        modifier = modifier,
        headLineText = config.headline,
        background = config.backgroundColor,
        bodyText = config.address,
        alarmTime = config.alarmTime,
        leftButton = config.leftAction,
        rightButton = config.rightAction,
        bannerText = config.bannerText,
        customCancelAlarmBodyText = config.customCancelAlarmBody
    )
}

@Composable
private fun LoadingConfigTopBar(
    loading: AlarmScreenUiState.Loading,
    modifier: Modifier = Modifier
) {
    // The loading, error and dispatch-failed builders differ only in the headline string resource,
    // and each shows the address and trigger timestamp carried by its state.
    AlarmScreenTopBar(
        modifier = modifier,
        headLineText = stringResource(
            id = R.string.alarm_screen_top_bar_loading_headline,
        ),
        background = AlarmScreenTopBarBackground.Alert,
        bodyText = loading.locationAddress,
        alarmTime = loading.alarmTriggerTimeStamp
    )
}

@Composable
private fun ErrorConfigTopBar(
    error: AlarmScreenUiState.Error,
    modifier: Modifier = Modifier
) {
    AlarmScreenTopBar(
        modifier = modifier,
        headLineText = stringResource(
            id = R.string.alarm_screen_top_bar_error_headline,
        ),
        background = AlarmScreenTopBarBackground.Alert,
        bodyText = error.locationAddress,
        alarmTime = error.alarmTriggerTimeStamp
    )
}

@Composable
private fun DispatchFailedConfigTopBar(
    failed: AlarmScreenUiState.DispatchFailed,
    modifier: Modifier = Modifier
) {
    AlarmScreenTopBar(
        modifier = modifier,
        headLineText = stringResource(
            id = R.string.alarm_screen_top_bar_dispatch_failed_headline,
        ),
        background = AlarmScreenTopBarBackground.Alert,
        bodyText = failed.locationAddress,
        alarmTime = failed.alarmTriggerTimeStamp
    )
}
