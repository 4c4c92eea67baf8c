/*
 * Renders a dashboard card for one smart lock. The left side shows the lock's name, a fixed
 * subtitle and an optional message, and the right side shows a status control picked from the lock
 * state. The stateful LockCard gets a view model keyed by the card serial, collects its UI state
 * with lifecycle awareness, and hands it to the stateless overload, which the previews also call
 * directly. A remembered animation key, bumped by the event collector, flows down to the Locked,
 * Unlocked and Jammed status composables, whose LaunchedEffects replay a rotation when it changes.
 * Status taps go back to the view model with the current state, while the calibrate button and
 * message links navigate through onNavigateTo.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.BodyXsText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.dashboard.overview.door_lock.lock_state.LockSpinner
import com.normetra.mobile.features.dashboard.overview.door_lock.lock_state.SpinnerState
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationRoute
import com.valentinilk.shimmer.shimmer

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model is requested with key = card.serial, so each lock card in the same ViewModel
 * store gets its own instance instead of sharing one. parametersOf passes the same serial on to
 * the view model's constructor.
 */
@Composable
fun LockCard(
    card: LockOverviewCard,
    modifier: Modifier = Modifier,
    viewModel: LockCardViewModel = koinViewModel(key = card.serial) { parametersOf(card.serial) },
    onNavigateTo: (NavKey) -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The key starts at 0, and every status effect returns early while the key is 0 or less, so
    // the first composition plays no animation. Reading longValue here makes this scope recompose
    // when the collector changes the key, which pushes the new value down.
    val localAnimationKey = remember { mutableLongStateOf(0L) }
    val animationKey = localAnimationKey.longValue

    // The onClick lambda reads the delegated state when it is tapped, so the view model receives
    // the state shown at that moment rather than one captured earlier.
    LockCard(
        modifier = modifier,
        uiState = state,
        animationKey = animationKey,
        onClick = { viewModel.onClick(state.state) },
        onNavigateTo = onNavigateTo,
    )

    // Keyed on the flow instance, collection starts once and restarts only if the view model
    // exposes a different flow. It is cancelled when the card leaves composition.
    LaunchedEffect(viewModel.uiEvents) {
        // Error events open their dialog; a completed state change bumps the key, which restarts
        // whichever status effect is keyed on it.
        viewModel.uiEvents.collect(LockCardEventCollector(localAnimationKey, onNavigateTo))
    }
}

/**
 * A stateless overload that takes plain state and callbacks, so it can render any state without a
 * view model. The default animationKey of 0 keeps every status animation idle.
 */
@Composable
internal fun LockCard(
    modifier: Modifier = Modifier,
    uiState: LockCardUiState,
    animationKey: Long = 0,
    onClick: () -> Unit,
    onNavigateTo: (NavKey) -> Unit,
) {
    OverviewCard(modifier = modifier) {
        // The shimmer applies to the whole row only while Loading, so the text placeholders and
        // the status placeholder pulse together.
        Row(
            modifier = if (uiState.state == LockCardState.Loading) Modifier.shimmer() else Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column all the width the status control leaves free, so the
            // status keeps its natural size at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SsTheme.spacing.s),
                verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
                horizontalAlignment = Alignment.Start,
            ) {
                when (uiState.state) {
                    LockCardState.Loading -> {
                        Loading()
                    }
                    else -> {
                        TitleMediumText(uiState.name)
                        BodyMediumText(stringResource(R.string.smart_lock_text))
                        // When message is null, only the name and the subtitle are shown.
                        uiState.message?.let { message ->
                            LockMessage(
                                message = message,
                                onNavigateTo = onNavigateTo,
                            )
                        }
                    }
                }
            }
            
            // onCalibrate builds the route from uiState.serial at tap time, so it uses the serial
            // of the state currently rendered.
            LockStatus(
                state = uiState.state,
                animationKey = animationKey,
                onClick = onClick,
                onCalibrate = {
                    onNavigateTo(LockCalibrationRoute(uiState.serial))
                },
            )
        }
    }
}

/**
 * Three fixed-size grey bars stand in for the title, subtitle and message lines. Only the first
 * bar receives the caller's modifier.
 */
@Composable
private fun ColumnScope.Loading(modifier: Modifier = Modifier) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .size(129.dp, 20.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(color = SsTheme.colors.textLoading),
    ) {}

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .size(106.dp, 12.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(color = SsTheme.colors.textLoading),
    ) {}

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .size(106.dp, 12.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(color = SsTheme.colors.textLoading),
    ) {}
}

@Composable
private fun LockMessage(
    message: LockCardMessage,
    onNavigateTo: (NavKey) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Plain messages get no icon. This guard means the Plain branch of the when below is never
        // reached, but the when is an expression and must still cover every value.
        if (message.use != LockCardMessageUse.Plain) {
            val iconRes = when (message.use) {
                LockCardMessageUse.Plain -> error("Plain message should not be used")
                LockCardMessageUse.Info -> R.drawable.ic_poi_icon_info_18dp
                LockCardMessageUse.Warning -> R.drawable.ic_poi_icon_warning_18dp
                LockCardMessageUse.Alert -> R.drawable.ic_poi_icon_alert_18dp
            }
            
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
            )
        }
        
        // With an action route, the text becomes a Link that navigates to that route. The Link
        // call converts the resolved text with toString(), whereas BodySmallBoldText below takes
        // the resolved value as is.
        if (message.actionRoute != null) {
            Link(
                text = message.text.getValue().toString(),
                color = when (message.use) {
                    LockCardMessageUse.Plain,
                    LockCardMessageUse.Info,
                    -> Link.Color.Default
                    LockCardMessageUse.Warning,
                    LockCardMessageUse.Alert,
                    -> Link.Color.Warning
                },
                onClick = {
                    onNavigateTo(message.actionRoute)
                },
            )
        }
        else {
            BodySmallBoldText(
                text = message.text.getValue(),
                color = when (message.use) {
                    LockCardMessageUse.Plain,
                    LockCardMessageUse.Info,
                    -> SsTheme.colors.textPrimary
                    LockCardMessageUse.Warning -> SsTheme.colors.textWarningFg
                    LockCardMessageUse.Alert -> SsTheme.colors.textError
                },
            )
        }
    }
}

/**
 * Maps each LockCardState to one status composable. Only Locked, Unlocked and the two jammed
 * states receive animationKey. Offline, Locked, Unlocked and the jammed states send taps to
 * onClick, while Uncalibrated routes its tap to onCalibrate and so navigates instead of calling
 * the view model. Loading, Locking, Unlocking and Unknown take no taps.
 */
@Suppress("TOO_MANY_LINES_IN_LAMBDA", "CYCLOMATIC_COMPLEXITY_METHOD")
@Composable
private fun LockStatus(
    state: LockCardState,
    animationKey: Long,
    onClick: () -> Unit,
    onCalibrate: () -> Unit,
) {
    when (state) {
        LockCardState.Loading -> {
            StatusLoading()
        }
        LockCardState.Offline -> {
            StatusOffline(onClick = onClick)
        }
        LockCardState.Locked -> {
            StatusLocked(animationKey = animationKey, onClick = onClick)
        }
        LockCardState.Unlocked -> {
            StatusUnlocked(animationKey = animationKey, onClick = onClick)
        }
        LockCardState.Locking -> {
            StatusLocking()
        }
        LockCardState.Unlocking -> {
            StatusUnlocking()
        }
        // Both jammed states share one composable, and the state is passed along to choose the
        // shake direction.
        LockCardState.JammedLocking,
        LockCardState.JammedUnlocking,
        -> {
            StatusJammed(state = state, animationKey = animationKey, onClick = onClick)
        }
        LockCardState.Uncalibrated -> {
            StatusUncalibrated(onClick = onCalibrate)
        }
        LockCardState.Unknown -> {
            StatusUnknown()
        }
    }
}

/**
 * The 44dp circle and the short bar match the size of the icon and label they stand in for.
 * RoundedCornerShape(100) rounds 100 percent of each corner, giving a circle.
 */
@Composable
private fun StatusLoading() {
    Column(
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(100))
                .background(color = SsTheme.colors.textLoading),
        ) {}

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(44.dp, 8.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color = SsTheme.colors.textLoading),
        ) {}
    }
}

@Composable
private fun StatusOffline(onClick: () -> Unit) {
    // The refresh button's tap goes to onClick, which the stateful card turns into
    // viewModel.onClick with the Offline state.
    Button(
        text = stringResource(R.string.door_lock_refresh_text),
        hierarchy = Button.Hierarchy.Tertiary,
        wrapContent = true,
        onClick = onClick,
    )
}

@Composable
private fun StatusLocked(animationKey: Long, onClick: () -> Unit) {
    // The Animatable is remembered so the angle survives recomposition, and it starts at 0 so the
    // icon is upright.
    val rotation = remember { Animatable(0f) }

    LaunchedEffect(animationKey) {
        // Worked example: on first composition the key is 0, so the effect returns at once. When
        // the collector bumps the key to 1, the effect restarts, snaps to -90 degrees and then
        // animates linearly back to 0 over 600 ms, so the icon swings in from a quarter turn
        // counterclockwise.
        if (animationKey <= 0) return@LaunchedEffect

        rotation.snapTo(-90f)
        rotation.animateTo(0f, tween(600, easing = LinearEasing))
    }

    // The whole column is clickable, so taps on the icon or on the label both reach onClick.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_lock_locked),
            contentDescription = null,
            modifier = Modifier.rotate(rotation.value),
        )
        BodyXsText(
            text = stringResource(R.string.doorlock_locked_text),
            color = SsTheme.colors.textInfo,
        )
    }
}

@Composable
private fun StatusLocking() {
    Column(
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While locking, the spinner replaces the icon and the column takes no taps.
        LockSpinner(
            state = SpinnerState.LOCKING,
        )
        BodyXsText(
            text = stringResource(R.string.doorlock_locking_text),
            color = SsTheme.colors.textPrimary,
        )
    }
}

@Composable
private fun StatusUnlocked(animationKey: Long, onClick: () -> Unit) {
    val rotation = remember { Animatable(0f) }

    LaunchedEffect(animationKey) {
        if (animationKey <= 0) return@LaunchedEffect

        // This mirrors the locked animation but snaps to +90 degrees, so the icon swings in from
        // the clockwise side instead.
        rotation.snapTo(90f)
        rotation.animateTo(0f, tween(600, easing = LinearEasing))
    }

    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_lock_unlocked),
            contentDescription = null,
            modifier = Modifier.rotate(rotation.value),
        )
        BodyXsText(
            text = stringResource(R.string.doorlock_unlocked_text),
            color = SsTheme.colors.textPrimary,
        )
    }
}

@Composable
private fun StatusUnlocking() {
    Column(
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LockSpinner(
            state = SpinnerState.UNLOCKING,
        )
        BodyXsText(
            text = stringResource(R.string.doorlock_unlocking_text),
            color = SsTheme.colors.textInfo,
        )
    }
}

@Composable
private fun StatusJammed(
    state: LockCardState,
    animationKey: Long,
    onClick: () -> Unit,
) {
    val rotate = remember { Animatable(0f) }

    // Keying on both state and animationKey restarts the shake when the lock switches between the
    // two jammed states, even if the key is unchanged, as long as the key is above 0.
    LaunchedEffect(state, animationKey) {
        if (animationKey <= 0) return@LaunchedEffect

        // JammedLocking tilts +45 degrees (clockwise) and JammedUnlocking tilts -45 degrees, so
        // the shake leans toward the direction the lock was moving.
        val amount = if (state == LockCardState.JammedLocking) 45f else -45f

        // Each animateTo takes 400 ms, so three round trips take 6 × 400 = 2400 ms.
        val anim = tween<Float>(400, easing = EaseInOut)

        // Shake back and forth three times, ending at rest
        repeat(3) {
            rotate.animateTo(amount, anim)
            rotate.animateTo(0f, anim)
        }
    }

    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_lock_jammed),
            contentDescription = null,
            modifier = Modifier.rotate(rotate.value),
        )
        BodyXsText(
            text = stringResource(R.string.doorlock_jammed_text),
            color = SsTheme.colors.textError,
        )
    }
}

/**
 * The onClick given here is the onCalibrate lambda from LockCard, so tapping navigates to
 * LockCalibrationRoute with the lock's serial.
 */
@Composable
private fun StatusUncalibrated(onClick: () -> Unit) {
    Button(
        text = stringResource(R.string.door_lock_calibrate_text),
        hierarchy = Button.Hierarchy.Tertiary,
        wrapContent = true,
        onClick = onClick,
    )
}

/**
 * Unknown shows a static icon and a secondary label, with no tap handler and no animation.
 */
@Composable
private fun StatusUnknown() {
    Column(
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_lock_unknown),
            contentDescription = null,
        )
        BodyXsText(
            text = stringResource(R.string.unknown_value),
            color = SsTheme.colors.textSecondary,
        )
    }
}

// region: Previews

@Preview
@Composable
private fun PreviewLoading() {
    // The previews call the stateless overload with the default animationKey of 0, so animated
    // states render at rest and the empty callbacks ignore taps.
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Loading,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewOffline() {
    SsTheme {
        // With Offline, the card shows the name and subtitle next to the refresh button.
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Offline,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewLocked() {
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Locked,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewLocking() {
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Locking,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewUnlocked() {
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Unlocked,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewUnlocking() {
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Unlocking,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewJammed() {
    SsTheme {
        // Only JammedLocking is previewed. With the key at 0 the jammed icon shows unrotated.
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.JammedLocking,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewStaleCalibration() {
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Uncalibrated,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewNotCalibration() {
    // This renders the same Uncalibrated state as the preview above, so both show the calibrate
    // button.
    SsTheme {
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Uncalibrated,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

@Preview
@Composable
private fun PreviewUnknown() {
    SsTheme {
        // Unknown shows the static unknown icon and label, which take no taps.
        LockCard(
            uiState = LockCardUiState(
                serial = "device_serial",
                name = "HI!!",
                state = LockCardState.Unknown,
            ),
            onClick = {},
            onNavigateTo = {},
        )
    }
}

// endregion
