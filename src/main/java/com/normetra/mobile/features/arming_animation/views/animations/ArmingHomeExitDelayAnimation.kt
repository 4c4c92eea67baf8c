/*
 * Draws the home-arming exit-delay screen in two timed parts. The header shows a looping
 * animation, a title with the home word colored, and an optional countdown. The body lists outdoor
 * monitoring status. The entry composable emits header then body straight into the caller's
 * layout, so the caller's container decides how they stack. Each part drives its visibility from a
 * remembered boolean that a LaunchedEffect flips once after a delay from AnimationDelays: the
 * header starts shown and is hidden after ARMING_ANIMATION_DELAY, while the outdoor list starts
 * hidden and fades in after OUTDOOR_CAMERA_ANIMATION_DELAY.
 */
package com.normetra.mobile.features.arming_animation.views.animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.DisplayText
import com.normetra.mobile.features.arming_animation.viewmodel.ArmingAnimationUIState
import com.normetra.mobile.features.arming_animation.views.common.CountdownTimer
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringArmingList
import kotlin.time.Duration
import kotlinx.coroutines.delay

@Composable
fun ArmingHomeExitDelayAnimation(uiState: ArmingAnimationUIState, countDown: Duration?) {
    ArmingHomeExitDelayHeaderAnimation(uiState, countDown)
    ArmingHomeExitDelayBodyAnimation(uiState)
}

@Composable
private fun ArmingHomeExitDelayHeaderAnimation(state: ArmingAnimationUIState, countDown: Duration?) {
    // Starts true so the header shows on first composition; remember keeps the flag across
    // recompositions but not after the composable leaves composition.
    val isVisible = remember { mutableStateOf<Boolean>(true) }

    // Keyed on Unit, the effect runs once per entry into composition, so later recompositions do
    // not restart the delay or show the header again.
    LaunchedEffect(Unit) {
        delay(AnimationDelays.ARMING_ANIMATION_DELAY)
        isVisible.value = false
    }

    // No exit is given, so hiding uses AnimatedVisibility's default exit transition.
    AnimatedVisibility(
        visible = isVisible.value,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = AnimationDelays.ANIMATED_VISIBILITY_DELAY,
                easing = FastOutSlowInEasing
            ),
            initialOffsetY = { it }
        ),
    ) {
        Column(Modifier
            .animateContentSize()
            .wrapContentHeight()
            .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Loops without end in a 180 dp box; ContentScale.Inside only scales the drawing down
            // if it is larger than the box.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.home_arming_animation))
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(180.dp),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Inside
            )

            // The location name is formatted in first, so the highlight search below runs on the
            // final text.
            val textWithHome = stringResource(id = R.string.arming_animation_home_exit_delay_title, state.locationName)

            // Find the offset index of "Home" in the string
            val homeText = stringResource(id = R.string.home_text)
            // indexOf is case-sensitive and returns only the first match, so only that exact
            // occurrence gets colored; -1 means no match.
            val homeIndex = textWithHome.indexOf(homeText)
            val homeEndIndex = homeIndex + homeText.length
            // Splits the title around the match. For example, a 4-character word found at index 7
            // appends [0,7) plain, [7,11) in the textOdm color, then [11,end) plain.
            val annotatedString = buildAnnotatedString {
                if (homeIndex >= 0) {
                    append(textWithHome.substring(0, homeIndex))
                    withStyle(SpanStyle(color = SsTheme.colors.textOdm)) {
                        append(textWithHome.substring(homeIndex, homeEndIndex))
                    }
                    append(textWithHome.substring(homeEndIndex))
                } else {
                    // With no match, homeEndIndex is never used and the whole title is shown
                    // unstyled.
                    append(textWithHome)
                }
            }

            DisplayText(text = annotatedString, textAlign = TextAlign.Center)

            Spacer(modifier = Modifier.height(SsTheme.spacing.m))

            // A null countDown leaves the timer out, but the spacer above is still laid out.
            countDown?.let { CountdownTimer(it) }
        }
    }
}

@Composable
private fun ArmingHomeExitDelayBodyAnimation(state: ArmingAnimationUIState) {
    val isVisibleFirstRow = remember { mutableStateOf<Boolean>(false) }
    val isVisibleSecondRow = remember { mutableStateOf<Boolean>(false) }
    // A one-second fade used when the outdoor list appears.
    val fadeInAnimationSpec1 = TweenSpec<Float>(durationMillis = 1000)

    LaunchedEffect(Unit) {
        // The outdoor list stays hidden until this delay elapses and then fades in.
        delay(AnimationDelays.OUTDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleFirstRow.value = true
    }
    LaunchedEffect(Unit) {
        delay(AnimationDelays.INDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleSecondRow.value = true
    }

    AnimatedVisibility(
        visible = isVisibleFirstRow.value,
        enter = fadeIn(animationSpec = fadeInAnimationSpec1, initialAlpha = 0f),
        exit = fadeOut()
    ) {
        Column(modifier = Modifier
            .padding(start = SsTheme.spacing.m, end = SsTheme.spacing.m)
            .animateContentSize()
            .wrapContentWidth(),
            verticalArrangement = Arrangement.Center) {

            // Puts space above the list inside the fading block, so the gap appears together with
            // the list.
            Spacer(modifier = Modifier.height(SsTheme.spacing.xl))
            // All five values are passed through from the UI state unchanged.
            OutdoorMonitoringArmingList(
                outdoorMonitoringAvailability = state.outdoorMonitoringAvailability,
                outdoorCameras = state.odmonEnabledCameras,
                odmStatusChipState = state.odmStatusChipState,
                isAnyOlympusUnplugged = state.isAnyOlympusUnplugged,
                showUnpluggedRowMessage = state.isUnpluggedOlympusDashboardComms
            )
        }
    }
}
