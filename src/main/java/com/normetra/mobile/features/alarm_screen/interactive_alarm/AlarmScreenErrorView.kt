package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Composable view for displaying the error dialog on the Interactive Alarm screen. The actual
 * strings displayed will vary based on the error received.
 */
@Composable
fun AlarmScreenErrorView(
    errorReason: AlarmScreenErrorReason,
    viewModel: AlarmScreenErrorViewModel = koinViewModel(parameters = {
        parametersOf(errorReason)
    })
) {
    // Collecting with the lifecycle stops updates while the screen is below STARTED, so the
    // WhileSubscribed upstream can stop too.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Runs on every resume, so returning to the app logs another view; keyed on the view model so
    // a new instance restarts the effect.
    LifecycleResumeEffect(key1 = viewModel) {
        viewModel.logScreenViewed(errorReason)

        onPauseOrDispose {
            // Nothing to clean up when paused or disposed
        }
    }

    InfoDialog(
        headline = uiState.value.headline,
        body = uiState.value.body,
        buttons = {
            Button(
                text = uiState.value.buttonText,
                onClick = viewModel::exitAlarmScreen
            )
        }
    )
}
