/*
 * Renders a row of circular arming buttons and turns a tap into a state change request plus
 * navigation to the arming animation. The stateful ArmingControls collects the view model's UI
 * state and passes each tap's button type to changeState. It also keeps the tapped button's window
 * centre, so that when the view model emits ArmingStateChanged, the animation route reveals from
 * that point. The stateless overload lays out the buttons and tracks their centres, while
 * ArmingControlButton maps one ArmingButtonState to colours, label, padding and a progress ring.
 * The previews drive the stateless overload with fixed or scripted states.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.core.navigation.ResultEventBus
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationRoute
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Upper bound for one button's side; with three buttons the row never grows past 480.dp.
 */
private val maxButtonSize = 160.dp
/**
 * Fraction of the button size applied as padding on every side of a button that is not selected,
 * spinning or counting down. At 160.dp that is about 21.3.dp per side, so the visible circle
 * shrinks to roughly 117.3.dp.
 */
private const val SELECTED_BUTTON_SIZE_DIFFERENCE = 0.1333f

/**
 * Stateful entry point that wires the view model to the stateless overload and handles the view
 * model's one-off events.
 */
@Composable
fun ArmingControls(
    eventBus: ResultEventBus,
    modifier: Modifier = Modifier,
    viewModel: ArmingControlsViewModel = koinViewModel(),
    onNavigateTo: (NavKey) -> Unit,
) {
    // Holds the tapped button's centre from the tap until the matching event arrives; null means
    // no tap is pending.
    var clickOffset: Offset? by remember { mutableStateOf(null) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ArmingControls(
        modifier = modifier,
        uiState = uiState,
        onClick = { type, offset ->
            clickOffset = offset
            viewModel.changeState(type)
        },
    )
    // Keyed on eventBus, so passing a different bus instance cancels this call and starts
    // monitoring the new one.
    LaunchedEffect(eventBus) {
        viewModel.monitorResults(eventBus)
    }

    // Collects events for as long as this composition stays active; the effect restarts only if
    // the uiEvents instance changes.
    LaunchedEffect(viewModel.uiEvents) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                is ArmingControlsUiEvent.ArmingStateChanged -> {
                    // Reveals from the tapped centre, or from the window origin (0, 0) when no tap
                    // was recorded, for example when the state change did not start from a tap
                    // here.
                    onNavigateTo(
                        ArmingAnimationRoute(
                            systemState = event.armingState,
                            countDown = null,
                            revealFromX = clickOffset?.x ?: 0f,
                            revealFromY = clickOffset?.y ?: 0f,
                        ),
                    )
                    // Cleared so that a later event not caused by a tap does not reuse a stale
                    // position.
                    clickOffset = null
                }
            }
        }
    }
}

/**
 * Stateless layout: draws one button per entry in uiState.buttons and reports the tapped type
 * together with that button's centre in window coordinates.
 */
@Composable
internal fun ArmingControls(
    modifier: Modifier = Modifier,
    uiState: ArmingButtonsUiState,
    onClick: (ArmingButtonType, Offset) -> Unit,
) {
    // Center of each button in window coordinates, used as the click origin
    val positions = remember { mutableStateMapOf<ArmingButtonType, Offset>() }
    // BoxWithConstraints exposes maxWidth after the horizontal padding, and the button size is
    // derived from that width.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SsTheme.spacing.s),
        contentAlignment = Alignment.Center,
    ) {
        // For example, a 360.dp width gives min(360, 480) / 3 = 120.dp per button, while a 600.dp
        // width is capped at 160.dp.
        val buttonSize = calculateButtonSize(maxWidth)
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Buttons appear in the map's iteration order, which is insertion order for mapOf. The
            // click handler reads the latest recorded centre and uses Offset.Zero if the button
            // has not been positioned yet.
            uiState.buttons.forEach { (type, buttonState) ->
                ArmingControlButton(
                    type = type,
                    state = buttonState,
                    buttonSize = buttonSize,
                    modifier = Modifier.onGloballyPositioned { coords ->
                        positions[type] = coords.positionInWindow() + Offset(
                            x = coords.size.width / 2f,
                            y = coords.size.height / 2f,
                        )
                    },
                    onClick = { onClick(type, positions[type] ?: Offset.Zero) },
                )
            }
        }
    }
}

/**
 * Splits the width into thirds, so each button gets at most maxButtonSize.
 */
private fun calculateButtonSize(maxWidth: Dp) = (min(maxWidth, maxButtonSize * 3)) / 3

@Composable
private fun ArmingControlButton(
    type: ArmingButtonType,
    state: ArmingButtonState,
    buttonSize: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Selected buttons get a filled background that depends on the type: high surface for Off,
    // error surface for Alarm, and info surface for Home and Away. All selected buttons use
    // inverted text.
    val colors = when {
        state == ArmingButtonState.Selected -> {
            ButtonDefaults.buttonColors(
                containerColor = when (type) {
                    ArmingButtonType.Off -> SsTheme.colors.bgSurfaceHigh
                    ArmingButtonType.Alarm -> SsTheme.colors.bgSurfaceError
                    else -> SsTheme.colors.bgSurfaceInfo
                },
                contentColor = SsTheme.colors.textPrimaryInverted,
            )
        }

        // A counting-down button keeps the page background and shows its digits in the info
        // colour, matching the border and progress ring.
        state is ArmingButtonState.Countdown -> {
            ButtonDefaults.buttonColors(
                containerColor = SsTheme.colors.bgPage,
                contentColor = SsTheme.colors.bgSurfaceInfo,
            )
        }

        else -> {
            ButtonDefaults.buttonColors(
                containerColor = SsTheme.colors.bgPage,
                contentColor = SsTheme.colors.textSecondary,
            )
        }
    }

    // Only a countdown gets an outline; every other state passes null, so the button uses its
    // default border.
    val selectedBorder = if (state is ArmingButtonState.Countdown) {
        BorderStroke(1.dp, SsTheme.colors.bgSurfaceInfo)
    } else {
        null
    }

    // Countdown shows whole seconds left, truncated, so 59.9 seconds reads "59".
    val text = when {
        state is ArmingButtonState.Countdown -> {
            state.timeRemaining.inWholeSeconds.toString()
        }

        else -> {
            // Exhaustive over the four button types, so adding a type requires a label here.
            when (type) {
                ArmingButtonType.Off -> stringResource(R.string.off_text)
                ArmingButtonType.Alarm -> stringResource(R.string.alarm_text)
                ArmingButtonType.Home -> stringResource(R.string.home_text)
                ArmingButtonType.Away -> stringResource(R.string.away_text)
            }
        }
    }

    // Animate padding when the button state changes
    val buttonPadding by animateDpAsState(
        // Padding 0 if Selected, Spinning, or Countdown; otherwise a fraction of the button size
        targetValue = if (
            state == ArmingButtonState.Selected ||
            state == ArmingButtonState.Spinning ||
            state is ArmingButtonState.Countdown
        ) {
            // Selected, spinning and counting-down buttons fill their whole slot, while the rest
            // look smaller; the change animates with animateDpAsState.
            0.dp
        } else {
            buttonSize * SELECTED_BUTTON_SIZE_DIFFERENCE
        },
        label = "padding",
    )

    // The outer size stays fixed so the row does not shift while the padding animates; aspectRatio
    // keeps the inner area square, so CircleShape draws a circle.
    Box(
        modifier = modifier
            .size(buttonSize)
            .padding(buttonPadding)
            .aspectRatio(1f),
    ) {
        // Only the Disabled state turns off clicks; Spinning and Countdown buttons stay tappable.
        ElevatedButton(
            colors = colors,
            border = selectedBorder,
            shape = CircleShape,
            enabled = state != ArmingButtonState.Disabled,
            contentPadding = PaddingValues(0.dp),
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
        ) {
            TitleMediumText(
                text = text,
                color = Color.Unspecified,
                maxLines = 1,
            )
        }

        if (state is ArmingButtonState.Countdown) {
            // Fraction of the countdown already elapsed. With a 1-minute countdown and 30 seconds
            // left, the value is 1 - 30000 / 60000 = 0.5. A zero countdownTime skips the division
            // and yields 1. The 1000 ms linear tween smooths the jumps between once-per-second
            // updates.
            val progress by animateFloatAsState(
                targetValue = 1F - if (state.countdownTime.inWholeMilliseconds != 0L) {
                    state.timeRemaining.inWholeMilliseconds / state.countdownTime.inWholeMilliseconds.toFloat()
                } else {
                    0f
                },
                animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
            )
            // A transparent track means only the elapsed arc is drawn inside the button's 4.dp
            // inset.
            CircularProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp),
                color = SsTheme.colors.bgSurfaceInfo,
                trackColor = Color.Transparent,
                strokeWidth = 4.dp,
            )
        } else if (state == ArmingButtonState.Spinning) {
            // Called without a progress value, so this draws the indeterminate spinner shown while
            // a request is in flight.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp),
                color = SsTheme.colors.borderLow,
                strokeWidth = 4.dp,
            )
        }
    }
}

/**
 * Stacks five static rows covering the Selected, Spinning, Countdown and Disabled looks.
 */
@Composable
@Preview
private fun PreviewArmingControls() {
    SsTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgPageVar),
        ) {
            ArmingControls(
                uiState = ArmingButtonsUiState(
                    buttons = mapOf(
                        ArmingButtonType.Off to ArmingButtonState.Selected,
                        ArmingButtonType.Home to ArmingButtonState.Active,
                        ArmingButtonType.Away to ArmingButtonState.Active,
                    ),
                ),
                onClick = { _, _ -> },
            )
            ArmingControls(
                uiState = ArmingButtonsUiState(
                    buttons = mapOf(
                        ArmingButtonType.Off to ArmingButtonState.Active,
                        ArmingButtonType.Home to ArmingButtonState.Selected,
                        ArmingButtonType.Away to ArmingButtonState.Active,
                    ),
                ),
                onClick = { _, _ -> },
            )
            ArmingControls(
                uiState = ArmingButtonsUiState(
                    buttons = mapOf(
                        ArmingButtonType.Off to ArmingButtonState.Active,
                        ArmingButtonType.Home to ArmingButtonState.Spinning,
                        ArmingButtonType.Away to ArmingButtonState.Active,
                    ),
                ),
                onClick = { _, _ -> },
            )
            // A one-minute countdown with 30 seconds left, so the ring is half drawn and the label
            // reads "30".
            ArmingControls(
                uiState = ArmingButtonsUiState(
                    buttons = mapOf(
                        ArmingButtonType.Off to ArmingButtonState.Active,
                        ArmingButtonType.Home to ArmingButtonState.Active,
                        ArmingButtonType.Away to ArmingButtonState.Countdown(1.minutes, 30.seconds),
                    ),
                ),
                onClick = { _, _ -> },
            )
            // All Disabled, so no button reacts to taps.
            ArmingControls(
                uiState = ArmingButtonsUiState(
                    buttons = mapOf(
                        ArmingButtonType.Off to ArmingButtonState.Disabled,
                        ArmingButtonType.Home to ArmingButtonState.Disabled,
                        ArmingButtonType.Away to ArmingButtonState.Disabled,
                    ),
                ),
                onClick = { _, _ -> },
            )
        }
    }
}

/**
 * Shows the Alarm type selected, which uses the error surface colour.
 */
@Composable
@Preview
private fun PreviewAlarmState() {
    SsTheme {
        ArmingControls(
            uiState = ArmingButtonsUiState(
                buttons = mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Alarm to ArmingButtonState.Selected,
                    ArmingButtonType.Away to ArmingButtonState.Active,
                ),
            ),
            onClick = { _, _ -> },
        )
    }
}

/**
 * Interactive preview that scripts state changes locally instead of using a view model, so each
 * transition can be tried by tapping.
 */
@Composable
@Preview
private fun PreviewStateChanges() {
    val coroutineScope = rememberCoroutineScope()
    var uiState by remember {
        mutableStateOf(
            ArmingButtonsUiState(
                buttons = mapOf(
                    ArmingButtonType.Off to ArmingButtonState.Active,
                    ArmingButtonType.Home to ArmingButtonState.Selected,
                    ArmingButtonType.Away to ArmingButtonState.Active,
                ),
            ),
        )
    }
    // Holds the running script so a new tap can cancel it before starting another one.
    var job: Job? by remember { mutableStateOf(null) }
    SsTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each tap first cancels any running script, so a late spinner or countdown update
            // cannot overwrite the newly chosen state.
            ArmingControls(
                modifier = Modifier.padding(vertical = SsTheme.spacing.s),
                uiState = uiState,
                onClick = { type, _ ->
                    job?.cancel()
                    when (type) {
                        ArmingButtonType.Off -> {
                            uiState = ArmingButtonsUiState(
                                buttons = mapOf(
                                    ArmingButtonType.Off to ArmingButtonState.Selected,
                                    ArmingButtonType.Home to ArmingButtonState.Active,
                                    ArmingButtonType.Away to ArmingButtonState.Active,
                                ),
                            )
                        }

                        // This row has no Alarm button, so there is nothing to script.
                        ArmingButtonType.Alarm -> {
                            // no-op
                        }

                        ArmingButtonType.Home -> {
                            uiState = ArmingButtonsUiState(
                                buttons = mapOf(
                                    ArmingButtonType.Off to ArmingButtonState.Active,
                                    ArmingButtonType.Home to ArmingButtonState.Spinning,
                                    ArmingButtonType.Away to ArmingButtonState.Active,
                                ),
                            )
                            // Simulates a request that spins for 3 seconds and then settles on
                            // Selected.
                            job = coroutineScope.launch {
                                delay(3.seconds)
                                uiState = ArmingButtonsUiState(
                                    buttons = mapOf(
                                        ArmingButtonType.Off to ArmingButtonState.Active,
                                        ArmingButtonType.Home to ArmingButtonState.Selected,
                                        ArmingButtonType.Away to ArmingButtonState.Active,
                                    ),
                                )
                            }
                        }

                        ArmingButtonType.Away -> {
                            // Shows the countdown at once, before the loop below takes over on its
                            // first pass.
                            uiState = ArmingButtonsUiState(
                                buttons = mapOf(
                                    ArmingButtonType.Off to ArmingButtonState.Active,
                                    ArmingButtonType.Home to ArmingButtonState.Active,
                                    ArmingButtonType.Away to ArmingButtonState.Countdown(1.minutes, 59.seconds),
                                ),
                            )
                            job = coroutineScope.launch {
                                // The index runs 0 to 59, so the remaining time goes from 60 down
                                // to 1 second, each held for one second. After about a minute,
                                // Away becomes Selected.
                                repeat(60) {
                                    uiState = ArmingButtonsUiState(
                                        buttons = mapOf(
                                            ArmingButtonType.Off to ArmingButtonState.Active,
                                            ArmingButtonType.Home to ArmingButtonState.Active,
                                            ArmingButtonType.Away to ArmingButtonState.Countdown(
                                                1.minutes,
                                                (60 - it).seconds,
                                            ),
                                        ),
                                    )
                                    delay(1.seconds)
                                }
                                uiState = ArmingButtonsUiState(
                                    buttons = mapOf(
                                        ArmingButtonType.Off to ArmingButtonState.Active,
                                        ArmingButtonType.Home to ArmingButtonState.Active,
                                        ArmingButtonType.Away to ArmingButtonState.Selected,
                                    ),
                                )
                            }
                        }
                    }
                },
            )
        }
    }
}
