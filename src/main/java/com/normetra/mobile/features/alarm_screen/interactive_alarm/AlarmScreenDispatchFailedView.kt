/*
 * Renders an info dialog whose headline, body and single button label come from the view model's
 * UI state, and whose button calls the view model's exitAlarmScreen. An analytics screen-view
 * event is logged on every lifecycle resume.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
@Preview
fun AlarmScreenDispatchFailedViewPreview() {
    SsTheme {
        AlarmScreenDispatchFailedView()
    }
}

@Composable
fun AlarmScreenDispatchFailedView(
    analytics: InteractiveAlarmAnalytics = koinInject(),
    viewModel: AlarmScreenDispatchFailedViewModel = koinViewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED, so changes made while stopped
    // appear on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on analytics, the effect restarts if another instance is passed.
    LifecycleResumeEffect(analytics) {
        analytics.logDispatchFailedScreenViewed()
        // Required closing call of the effect; nothing is undone on pause.
        onPauseOrDispose {}
    }

    // Padding on an empty spacer gives it 48dp in each dimension.
    Spacer(modifier = Modifier.padding(24.dp))

    InfoDialog(
        headline = state.headline,
        body = state.body,
        buttons = {
            Button(
                text = state.buttonText,
                onClick = viewModel::exitAlarmScreen,
            )
        },
    )
}
