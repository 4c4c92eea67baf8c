/*
 * Shows a guidance card on the dashboard whose content comes from a UI state exposed by an
 * injected view model. The public ArmingCallout collects that state and animates the card in and
 * out. It sends each button tap to the view model first and then asks the caller to navigate. The
 * private overload maps each state variant to one of the card composables below, and each of those
 * renders a CalloutCard with its own strings and buttons. The schedule recommendation card first
 * resolves its input variables against the context, then shows content-managed strings.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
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
import com.normetra.mobile.features.settings.general.GeneralSettingsRoute
import com.normetra.mobile.features.settings.general.GeneralSettingsSection
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import org.koin.compose.koinInject

/**
 * Milliseconds for each animation phase. Enter expands, then fades in after a 300 ms delay; exit
 * fades, then shrinks after the same delay. Each transition therefore lasts about 600 ms.
 */
private const val animationDuration = 300

/**
 * For every tap that navigates, the matching view-model call runs before onNavigateTo receives the
 * route key, so the view model sees the callout before the screen changes.
 */
@Composable
fun ArmingCallout(
    modifier: Modifier = Modifier,
    viewModel: ArmingCalloutViewModel = koinInject(),
    onNavigateTo: (NavKey) -> Unit,
) {
    // The lifecycle-aware collection stops reading updates while the lifecycle is below started.
    // The card only reflects state changes that arrive while it is visible to the user.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The caller's modifier sits on this wrapper rather than on the animated card, so it still
    // applies while the card is hidden or mid-animation.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Visibility depends only on whether the state is None. Switching from one non-None
        // callout to another keeps the card visible and swaps its content without replaying the
        // enter animation.
        AnimatedVisibility(
            visible = state != ArmingCalloutUiState.None,
            enter =
                expandVertically(animationSpec = tween(delayMillis = 0, durationMillis = animationDuration)) +
                    fadeIn(animationSpec = tween(delayMillis = animationDuration, durationMillis = animationDuration)),
            exit =
                fadeOut(animationSpec = tween(delayMillis = 0, durationMillis = animationDuration)) +
                    shrinkVertically(
                        animationSpec = tween(delayMillis = animationDuration, durationMillis = animationDuration),
                    ),
        ) {
            // Holds the last callout that was not None, so the card keeps its content while the
            // exit animation runs after `state` has become None.
            var shownState by remember { mutableStateOf(state) }
            // This content is first composed only once visible is true, so the remembered starting
            // value is already a non-None callout. The guard then stops a later None from
            // replacing it.
            if (state != ArmingCalloutUiState.None) shownState = state
            // Every action below reads `shownState` at tap time; it only ever holds a callout that
            // is not None, so the view-model calls never receive None from here.
            ArmingCallout(
                calloutState = shownState,
                dismissAction = viewModel::dismissAction,
                navigateToSettingsAction = {
                    viewModel.customizeAction(calloutState = shownState)
                    onNavigateTo(GeneralSettingsRoute(GeneralSettingsSection.EntryExitDelay))
                },
                launchTutorialAction = { tutorialId: String ->
                    viewModel.tutorialAction(calloutState = shownState)
                    onNavigateTo(
                        ContentfulRoute(
                            screenId = ContentfulId(tutorialId),
                            label = R.string.normetra_one_zero_one,
                        ),
                    )
                },
                launchAddScheduleAction = {
                    viewModel.recommendedSchedulesAction(calloutState = it)
                    onNavigateTo(
                        UpdateAutomationEntryPoint(
                            automationType = AutomationType.ScheduledArming,
                            null,
                            launchedFrom = UpdateAutomationsLaunchedFrom.MainScreen,
                            state = it.alarmState,
                            days = it.days.toBooleanArray(),
                            hour = it.hour,
                            minute = it.minute,
                        ),
                    )
                },
            )

            // Keyed on `shownState`, so each distinct callout shown is reported once per appearance; a
            // recomposition with an equal state does not report it again. Because `shownState` is
            // never None, None is never reported as viewed.
            LaunchedEffect(shownState) {
                viewModel.markArmingCalloutAsViewed(state = shownState)
            }
        }
    }
}

/**
 * Each branch wraps taps in lambdas that capture the variant being shown. Dismissal and schedule
 * actions therefore receive the exact callout object, not a copy of the current state.
 */
@Composable
private fun ArmingCallout(
    calloutState: ArmingCalloutUiState,
    dismissAction: (ArmingCalloutUiState) -> Unit,
    navigateToSettingsAction: () -> Unit,
    launchTutorialAction: (String) -> Unit,
    launchAddScheduleAction: (ArmingCalloutUiState.RecommendedSchedule) -> Unit,
) {
    // Only AwayV1 and AwayCountdownV1 offer the settings action. OffV1 offers no buttons, the
    // tutorial variants offer only the tutorial action, and RecommendedSchedule offers
    // add-schedule and dismiss.
    when (calloutState) {
        is ArmingCalloutUiState.HomeV1 -> {
            ArmedHomeCallout(primaryAction = { dismissAction(calloutState) })
        }

        is ArmingCalloutUiState.AwayV1 -> {
            ArmedAwayCallout(
                primaryAction = { dismissAction(calloutState) },
                secondaryAction = navigateToSettingsAction,
            )
        }

        is ArmingCalloutUiState.AwayCountdownV1 -> {
            ArmAwayCountingCallout(
                seconds = calloutState.seconds,
                primaryAction = { dismissAction(calloutState) },
                secondaryAction = navigateToSettingsAction,
            )
        }

        is ArmingCalloutUiState.OffV1 -> {
            // This card has no buttons, so the user cannot dismiss the OffV1 callout from it.
            ArmYourSystemCallout()
        }

        is ArmingCalloutUiState.OffWithTutorial -> {
            // The four tutorial variants share one card and differ only in title resource. The
            // tutorialId captured here becomes the content screen id in the route built by the
            // public composable.
            TutorialCallout(
                titleRes = R.string.arming_callout_off_tutorial_title,
                launchTutorialAction = { launchTutorialAction(calloutState.tutorialId) },
            )
        }

        is ArmingCalloutUiState.HomeWithTutorial -> {
            TutorialCallout(
                titleRes = R.string.arming_callout_home_tutorial_title,
                launchTutorialAction = { launchTutorialAction(calloutState.tutorialId) },
            )
        }

        is ArmingCalloutUiState.AwayWithTutorial -> {
            TutorialCallout(
                titleRes = R.string.arming_callout_away_tutorial_title,
                launchTutorialAction = { launchTutorialAction(calloutState.tutorialId) },
            )
        }

        is ArmingCalloutUiState.AwayCountdownWithTutorial -> {
            TutorialCallout(
                titleRes = R.string.arming_callout_away_counting_tutorial_title,
                launchTutorialAction = { launchTutorialAction(calloutState.tutorialId) },
            )
        }

        is ArmingCalloutUiState.RecommendedSchedule -> {
            // The button roles are the reverse of the V1 cards. Here primary adds a schedule and
            // secondary dismisses, whereas in the V1 cards primary dismisses.
            ScheduleRecommendationCallout(
                contentfulInputVariables = calloutState.contentfulInputVariables,
                alarmState = calloutState.alarmState,
                primaryAction = { launchAddScheduleAction(calloutState) },
                secondaryAction = { dismissAction(calloutState) },
            )
        }

        // Renders nothing. The public ArmingCallout only passes a non-None shownState, so this
        // branch is reached only if another caller passes None directly.
        ArmingCalloutUiState.None -> Unit
    }
}

/**
 * An informational card with a title and body and no buttons. The preview at the end of the file
 * also uses it.
 */
@Composable
internal fun ArmYourSystemCallout() {
    val body = stringResource(id = R.string.arming_callout_home_description)
    val title = stringResource(id = R.string.arming_callout_home_title)
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        body = body,
        title = title,
    )
}

/**
 * titleRes must be a string resource id. The body and the button label are the same for every
 * tutorial variant.
 */
@Composable
internal fun TutorialCallout(
    @StringRes titleRes: Int,
    launchTutorialAction: () -> Unit,
) {
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        body = stringResource(id = R.string.arming_callout_tutorial_body),
        title = stringResource(id = titleRes),
        primaryButtonText = stringResource(id = R.string.arming_callout_tutorial_action),
        onPrimaryButtonClick = launchTutorialAction,
    )
}

@Composable
internal fun ArmedHomeCallout(primaryAction: () -> Unit) {
    val body = stringResource(id = R.string.arming_callout_armed_description)
    val title = stringResource(id = R.string.arming_callout_armed_title)
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        body = body,
        title = title,
        primaryButtonText = stringResource(id = R.string.got_it),
        onPrimaryButtonClick = primaryAction,
    )
}

@Composable
internal fun ArmedAwayCallout(
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
) {
    val body = stringResource(id = R.string.arming_callout_away_description)
    val title = stringResource(id = R.string.arming_callout_away_title)
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        body = body,
        title = title,
        primaryButtonText = stringResource(id = R.string.got_it),
        secondaryButtonText = stringResource(id = R.string.arming_callout_customize),
        onPrimaryButtonClick = primaryAction,
        onSecondaryButtonClick = secondaryAction,
    )
}

/**
 * seconds is passed both as the plural quantity and as the format argument. For example, 30
 * selects the plural form for 30 and also inserts 30 into the title text.
 */
@Composable
internal fun ArmAwayCountingCallout(
    seconds: Int,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
) {
    val body = stringResource(id = R.string.arming_callout_away_counting_description)
    val title =
        pluralStringResource(
            id = R.plurals.arming_callout_away_counting_title,
            count = seconds,
            seconds,
        )
    CalloutCard(
        tipArrow = TipArrow.TopCenter,
        body = body,
        title = title,
        primaryButtonText = stringResource(id = R.string.got_it),
        secondaryButtonText = stringResource(id = R.string.arming_callout_customize),
        onPrimaryButtonClick = primaryAction,
        onSecondaryButtonClick = secondaryAction,
    )
}

/**
 * Nothing is drawn until the input variables have been resolved. The tip arrow position is chosen
 * from the simplified alarm state, not from the variant type.
 */
@Composable
internal fun ScheduleRecommendationCallout(
    contentfulInputVariables: Map<String, CharSequenceHolder>,
    alarmState: AlarmState,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
) {
    // Starts false, so the first composition draws no card. The effect below sets it to true once
    // resolution has run.
    var customVariablesLoaded by remember { mutableStateOf(false) }
    // A state map, so the provider below can observe its changes. It holds the resolved text under
    // the same keys as the input map.
    val resolvedVariables = remember { mutableStateMapOf<String, CharSequence>() }
    // Read during composition so the effect can use it; CompositionLocals cannot be read inside
    // the coroutine itself.
    val context = LocalContext.current
    // Resolve the variables against the context before the contentful strings are shown
    LaunchedEffect(contentfulInputVariables) {
        // Empty input skips resolution, and the card is then shown with an empty variable map.
        if (contentfulInputVariables.isNotEmpty()) {
            // Each CharSequenceHolder is converted to text with this context. The results are
            // merged into the existing map rather than replacing it.
            resolvedVariables.putAll(
                contentfulInputVariables.mapValues { it.value.fromContext(context) },
            )
        }
        // Set after resolution whether or not any variables were given. It is never reset when the
        // input changes, so later inputs update the already visible card in place.
        customVariablesLoaded = true
    }
    if (customVariablesLoaded) {
        // The card is built inside the provider that receives the resolved map, so the
        // contentfulString lookups below run within it.
        ContentfulStringProvider(resolvedVariables) {
            // simplify() reduces the alarm state before matching. For example, any state that
            // simplifies to OFF points the arrow left, AWAY points it right, and every other
            // result keeps it centered.
            val arrow =
                when (alarmState.simplify()) {
                    AlarmState.OFF -> TipArrow.TopLeft
                    AlarmState.AWAY -> TipArrow.TopRight
                    else -> TipArrow.TopCenter
                }
            // The body is passed exactly as contentfulString returns it. The title and both button
            // labels are converted to plain strings with toString().
            CalloutCard(
                tipArrow = arrow,
                body = contentfulString(R.string.contentful_5wokGciBeIDwjaKVRgn5cy),
                title = contentfulString(R.string.contentful_4qLUIFscP8cspmpyhO1EzV).toString(),
                primaryButtonText = contentfulString(R.string.contentful_2kAl9KTqcVzBeEi3hhVyUz).toString(),
                secondaryButtonText = contentfulString(R.string.contentful_pjr01Kneo5fGNP389zKOy).toString(),
                onPrimaryButtonClick = primaryAction,
                onSecondaryButtonClick = secondaryAction,
            )
        }
    }
}

/**
 * Renders only the button-less card inside the app theme, so no view model or navigation is
 * needed.
 */
@Preview
@Composable
private fun ArmingCalloutPreview() {
    SsTheme {
        ArmYourSystemCallout()
    }
}
