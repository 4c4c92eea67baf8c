/*
 * Shows the arming animation screen for an alarm state. A Koin view model built with that state
 * supplies the UI state, and the alarm state inside it picks which animation to draw. Two
 * independent effects run beside the rendering: a one-time timer that reports completion, and a
 * per-second countdown whose value feeds the away and home exit-delay animations. In the away
 * states an anchored button logs the cancellation through the view model before calling the
 * caller's cancel callback.
 */
package com.normetra.mobile.features.arming_animation.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.arming_animation.viewmodel.ArmingAnimationViewModel
import com.normetra.mobile.features.arming_animation.views.animations.AnimationDelays
import com.normetra.mobile.features.arming_animation.views.animations.ArmingAwayAnimation
import com.normetra.mobile.features.arming_animation.views.animations.ArmingHomeAnimationHandler
import com.normetra.mobile.features.arming_animation.views.animations.ArmingHomeExitDelayAnimation
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun SecuritySystemAnimationScreen(
    systemState: AlarmState,
    countDown: Duration?,
    viewModel: ArmingAnimationViewModel = koinViewModel { parametersOf(systemState) },
    onTimeComplete: () -> Unit,
    cancelAwayAction: () -> Unit
) {
    // Keyed on Unit, so it starts once per entry into composition and is not restarted by
    // recomposition. onTimeComplete fires after ARMING_ANIMATION_DELAY whatever the alarm state or
    // countdown is doing.
    LaunchedEffect(key1 = Unit) {
        delay(AnimationDelays.ARMING_ANIMATION_DELAY)
        onTimeComplete()
    }
    // Not keyed, so a later countDown does not reset this state directly. It keeps its last value
    // until the restarted effect below writes its first tick.
    val countDownTime = remember { mutableStateOf(countDown) }
    // Counts the remaining seconds down once per second until zero
    LaunchedEffect(key1 = countDown) {
        // A null, zero or negative countDown leaves the state untouched. inWholeSeconds truncates,
        // so 2.5 s counts from 2. For 3 s the shown values are 3, 2, 1, 0 at 0, 1, 2 and 3
        // seconds, then the loop ends.
        countDown?.inWholeSeconds?.let { remaining ->
            if (remaining <= 0) return@LaunchedEffect
            delay(1000L)
            var time = remaining
            while (true) {
                (time - 1).let {
                    countDownTime.value = it.toDuration(DurationUnit.SECONDS)
                    time = it
                }
                if (time <= 0) break
                delay(1000L)
            }
        }
    }
    // The lifecycle-aware collection stops taking updates while the lifecycle is below STARTED.
    val viewState = viewModel.armingAnimationUIState.collectAsStateWithLifecycle()
    PageTemplateBuilder(
        backgroundColor = SsTheme.colors.bgSurface,
    ) {
        content {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Branches on the view model's alarmState, not on the systemState parameter. Any
                // other state leaves the column empty.
                when (viewState.value.alarmState) {
                    AlarmState.HOME_COUNT -> {
                        ArmingHomeExitDelayAnimation(
                            uiState = viewState.value,
                            countDown = countDownTime.value
                        )
                    }

                    AlarmState.AWAY,
                    AlarmState.AWAY_COUNT -> {
                        ArmingAwayAnimation(
                            uiState = viewState.value,
                            countDown = countDownTime.value
                        )
                    }

                    AlarmState.HOME -> {
                        ArmingHomeAnimationHandler(uiState = viewState.value)
                    }

                    else -> {}
                }
            }
        }
        // The button exists only in the two away states. On click the analytics log runs before
        // cancelAwayAction.
        val cancelButtonVisibilityStates = setOf(AlarmState.AWAY, AlarmState.AWAY_COUNT)
        if (cancelButtonVisibilityStates.contains(viewState.value.alarmState)) {
            anchoredContent {
                Button(
                    text = stringResource(id = R.string.arming_animation_away_button),
                    onClick = {
                        viewModel.logAnimationCanceled()
                        cancelAwayAction()
                    },
                    hierarchy = Button.Hierarchy.Secondary,
                    use = Button.Use.Action
                )
            }
        }
    }
}
