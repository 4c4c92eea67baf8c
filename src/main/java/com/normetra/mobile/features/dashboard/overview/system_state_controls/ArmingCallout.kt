/*
 * Shows a dashboard tip card for the arming state, driven by the system-state view model's callout
 * UI state. initArmingCallout hosts Compose inside an existing ComposeView, collects the state,
 * shows or hides the host view, and animates the card in and out. ArmingCallout maps each state
 * variant to one CalloutCard-based composable. Button clicks go back out as a route passed to
 * onNavigateTo, followed by a matching view-model action, or as a dismiss call. The schedule
 * recommendation card resolves its content variables against the Context before it renders
 * anything.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.callout.CalloutCard
import com.normetra.mobile.compose_ui.blueprint.cards.callout.TipArrow
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulRoute
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.automations.views.UpdateAutomationEntryPoint
import com.normetra.mobile.features.dashboard.ArmingCalloutUiState
import com.normetra.mobile.features.dashboard.DashboardSystemStateViewModel
import com.normetra.mobile.features.settings.general.GeneralSettingsRoute
import com.normetra.mobile.features.settings.general.GeneralSettingsSection
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Used for every enter and exit step, and also as the delay of the second step. Entering expands
 * over 0–300 ms and then fades in over 300–600 ms. Exiting fades out first and then shrinks, also
 * 600 ms in all.
 */
private const val animationDuration = 300

/**
 * Each click handler below first asks onNavigateTo to show a route and then reports the matching
 * action to viewModel. Dismiss is the exception: it only reports to the view model and does not
 * navigate.
 */
fun initArmingCallout(
    view: ComposeView,
    viewModel: DashboardSystemStateViewModel,
    onNavigateTo: (NavKey) -> Unit
) {
    view.apply {
        // Disposes the composition when the lifecycle of the view tree holding this view is
        // destroyed, rather than when the view is detached from its window. The state collector
        // below therefore lives as long as that lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // collectAsStateWithLifecycle collects only while that lifecycle is at least
                // STARTED. Each new value recomposes everything below.
                val uiState by viewModel.armingCalloutUiState.collectAsStateWithLifecycle()
                // Keyed on uiState, so it reruns for every new state. Setting GONE removes the
                // host view's space from the surrounding View layout, and VISIBLE restores it.
                LaunchedEffect(uiState) {
                    view.visibility = if (uiState is ArmingCalloutUiState.None) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // There is no top padding, so the card sits right under the content above it;
                // bottom and horizontal spacing come from the theme.
                Box(
                    modifier = Modifier
                        .padding(
                            top = 0.dp,
                            bottom = SsTheme.spacing.s,
                            start = SsTheme.spacing.m,
                            end = SsTheme.spacing.m
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This is the same None test as above, written as != instead of is. Moving
                    // from one non-None variant to another keeps visible true, so the content is
                    // swapped without running enter or exit.
                    AnimatedVisibility(
                        visible = uiState != ArmingCalloutUiState.None,
                        enter = expandVertically(
                            animationSpec = tween(
                                durationMillis = animationDuration,
                                delayMillis = 0
                            )
                        ) + fadeIn(
                            animationSpec = tween(
                                durationMillis = animationDuration,
                                delayMillis = animationDuration
                            ),
                            initialAlpha = 0F
                        ),
                        exit = fadeOut(
                            animationSpec = tween(
                                durationMillis = animationDuration,
                                delayMillis = 0
                            ),
                            targetAlpha = 0F
                        ) + shrinkVertically(
                            animationSpec = tween(
                                durationMillis = animationDuration,
                                delayMillis = animationDuration
                            )
                        )
                    ) {
                        // In onAddSchedule the lambda parameter shadows the outer uiState and is
                        // the RecommendedSchedule itself. Its days are converted to a BooleanArray
                        // for the automation entry point, and the same object is then reported to
                        // the view model.
                        ArmingCallout(
                            state = uiState,
                            onDismiss = { viewModel.dismissAction(it) },
                            onSettings = {
                                onNavigateTo(GeneralSettingsRoute(GeneralSettingsSection.EntryExitDelay))
                                viewModel.customizeAction()
                            },
                            onTutorial = { tutorialId ->
                                onNavigateTo(
                                    ContentfulRoute(
                                        screenId = ContentfulId(tutorialId),
                                        label = R.string.normetra_one_zero_one
                                    )
                                )
                                viewModel.tutorialAction()
                            },
                            onAddSchedule = { uiState ->
                                onNavigateTo(
                                    UpdateAutomationEntryPoint(
                                        automationType = AutomationType.ScheduledArming,
                                        launchedFrom = UpdateAutomationsLaunchedFrom.MainScreen,
                                        state = uiState.alarmState,
                                        days = uiState.days.toBooleanArray(),
                                        hour = uiState.hour,
                                        minute = uiState.minute
                                    )
                                )
                                viewModel.recommendedSchedulesAction(uiState)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dismiss handlers pass the current state object, so the view model is told which variant was
 * dismissed. For None the function returns without emitting anything, which leaves the
 * AnimatedVisibility content empty while it hides.
 */
@Composable
private fun ArmingCallout(
    state: ArmingCalloutUiState,
    onDismiss: (ArmingCalloutUiState) -> Unit,
    onSettings: () -> Unit,
    onTutorial: (String) -> Unit,
    onAddSchedule: (ArmingCalloutUiState.RecommendedSchedule) -> Unit
) {
    // The four tutorial variants share TutorialCallout and differ only in title. Each one forwards
    // its own tutorialId, which the caller wraps in a ContentfulId route.
    when (state) {
        is ArmingCalloutUiState.HomeV1 -> ArmedHomeCallout(
            primaryAction = { onDismiss(state) }
        )

        is ArmingCalloutUiState.AwayV1 -> ArmedAwayCallout(
            primaryAction = { onDismiss(state) },
            secondaryAction = { onSettings() }
        )

        is ArmingCalloutUiState.AwayCountdownV1 -> ArmAwayCountingCallout(
            seconds = state.seconds,
            primaryAction = { onDismiss(state) },
            secondaryAction = { onSettings() }
        )

        is ArmingCalloutUiState.OffV1 -> ArmYourSystemCallout()

        is ArmingCalloutUiState.OffWithTutorial -> TutorialCallout(
            titleRes = R.string.arming_callout_off_tutorial_title,
            primaryAction = { onTutorial(state.tutorialId) }
        )

        is ArmingCalloutUiState.HomeWithTutorial -> TutorialCallout(
            titleRes = R.string.arming_callout_home_tutorial_title,
            primaryAction = { onTutorial(state.tutorialId) }
        )

        is ArmingCalloutUiState.AwayWithTutorial -> TutorialCallout(
            titleRes = R.string.arming_callout_away_tutorial_title,
            primaryAction = { onTutorial(state.tutorialId) }
        )

        is ArmingCalloutUiState.AwayCountdownWithTutorial -> TutorialCallout(
            titleRes = R.string.arming_callout_away_counting_tutorial_title,
            primaryAction = { onTutorial(state.tutorialId) }
        )

        is ArmingCalloutUiState.RecommendedSchedule -> ScheduleRecommendationCallout(
            contentfulInputVariables = state.contentfulInputVariables,
            alarmState = state.alarmState,
            primaryAction = { onAddSchedule(state) },
            secondaryAction = { onDismiss(state) }
        )

        is ArmingCalloutUiState.None -> return
    }
}

@Composable
fun ArmYourSystemCallout() {
    // This card has no buttons, so it can't be dismissed from here; it stays until the state
    // changes.
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = stringResource(id = R.string.arming_callout_home_title),
        body = stringResource(R.string.arming_callout_home_description)
    )
}

/**
 * titleRes must be a string resource. Body and button text are the same for every tutorial
 * variant.
 */
@Composable
private fun TutorialCallout(
    @StringRes titleRes: Int,
    primaryAction: () -> Unit
) {
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = stringResource(id = titleRes),
        body = stringResource(id = R.string.arming_callout_tutorial_body),
        primaryButtonText = stringResource(id = R.string.arming_callout_tutorial_action),
        onPrimaryButtonClick = primaryAction
    )
}

@Composable
fun ArmedHomeCallout(primaryAction: () -> Unit) {
    // The only action is the "got it" button, which the dispatcher wires to dismissal of the
    // HomeV1 state.
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = stringResource(id = R.string.arming_callout_armed_title),
        body = stringResource(R.string.arming_callout_armed_description),
        primaryButtonText = stringResource(id = R.string.got_it),
        onPrimaryButtonClick = primaryAction
    )
}

@Composable
fun ArmedAwayCallout(
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    // Primary dismisses; secondary opens the entry/exit delay section of general settings through
    // the caller's onSettings.
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = stringResource(id = R.string.arming_callout_away_title),
        body = stringResource(R.string.arming_callout_away_description),
        primaryButtonText = stringResource(id = R.string.got_it),
        secondaryButtonText = stringResource(id = R.string.arming_callout_customize),
        onPrimaryButtonClick = primaryAction,
        onSecondaryButtonClick = secondaryAction
    )
}

@Composable
fun ArmAwayCountingCallout(
    seconds: Int,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    // seconds is passed both as the plural quantity and as the format argument. With 30, the form
    // for quantity 30 is chosen and 30 is substituted into it. The title changes only when a new
    // state with a different count arrives.
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        title = pluralStringResource(
            R.plurals.arming_callout_away_counting_title,
            seconds,
            seconds
        ),
        body = stringResource(R.string.arming_callout_away_counting_description),
        primaryButtonText = stringResource(id = R.string.got_it),
        secondaryButtonText = stringResource(id = R.string.arming_callout_customize),
        onPrimaryButtonClick = primaryAction,
        onSecondaryButtonClick = secondaryAction
    )
}

@Composable
fun ScheduleRecommendationCallout(
    contentfulInputVariables: Map<String, CharSequenceHolder>,
    alarmState: AlarmState,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    // Delay rendering the content until the contentful input variables are resolved.
    var customVariablesLoaded by remember { mutableStateOf(false) }
    // Remembered without a key, so it outlives changes to contentfulInputVariables. putAll
    // overwrites matching keys but never removes keys missing from a newer map.
    val resolvedVariables = remember { mutableStateMapOf<String, CharSequence>() }
    // Read during composition so the effect below can resolve each CharSequenceHolder against it.
    val context = LocalContext.current
    // Reruns when the map passed in changes. The loaded flag is set only after the values are
    // stored, so the first frame renders nothing. Once true, the flag never resets, so later maps
    // update the card in place.
    LaunchedEffect(contentfulInputVariables) {
        // An empty map skips resolution but still marks the card as loaded, so it renders with no
        // variables supplied.
        if (contentfulInputVariables.isNotEmpty()) {
            // Keys stay the same and each holder becomes its text; for example, {"x" -> holder}
            // becomes {"x" -> resolved text}.
            val variables = contentfulInputVariables.mapValues { (_, v) -> v.fromContext(context) }
            resolvedVariables.putAll(variables)
        }
        customVariablesLoaded = true
    }

    if (customVariablesLoaded) {
        // Makes resolvedVariables available to the contentfulString calls inside this block.
        ContentfulStringProvider(
            variables = resolvedVariables,
        ) {
            // Points the arrow at the control for the simplified alarm state: OFF goes left, AWAY
            // goes right, and any other value is centred.
            val tipArrow = when (alarmState.simplify()) {
                AlarmState.OFF -> TipArrow.TopLeft
                AlarmState.AWAY -> TipArrow.TopRight
                else -> TipArrow.TopCenter
            }
            // Title and button texts go through toString(). The body is passed as returned,
            // without that conversion. Primary adds the schedule; secondary dismisses the
            // recommendation.
            CalloutCard(
                tipArrow = tipArrow,
                title = contentfulString(R.string.contentful_4qLUIFscP8cspmpyhO1EzV).toString(),
                body = contentfulString(R.string.contentful_5wokGciBeIDwjaKVRgn5cy),
                primaryButtonText = contentfulString(R.string.contentful_2kAl9KTqcVzBeEi3hhVyUz).toString(),
                secondaryButtonText = contentfulString(R.string.contentful_pjr01Kneo5fGNP389zKOy).toString(),
                onPrimaryButtonClick = primaryAction,
                onSecondaryButtonClick = secondaryAction
            )
        }
    }
}

/**
 * Stacks four of the callouts with no-op actions, using 30 seconds for the countdown, inside the
 * app theme so that spacing and colours match runtime.
 */
@Preview
@Composable
fun ArmingCalloutPreview() {
    SsTheme {
        Column {
            ArmYourSystemCallout()
            ArmedHomeCallout(primaryAction = {})
            ArmedAwayCallout(primaryAction = {}, secondaryAction = {})
            ArmAwayCountingCallout(seconds = 30, primaryAction = {}, secondaryAction = {})
        }
    }
}
