/*
 * Shows the away-arming screen in two timed stages. The first stage is a header with a looping
 * animation, a title, an optional countdown and a body message. The second is an outdoor
 * monitoring list. ArmingAwayAnimation emits the header and then the body into the caller's
 * layout. Each stage keeps its own visibility flag, which a LaunchedEffect sets once after a delay
 * from AnimationDelays: the header starts shown and is later hidden, while the list starts hidden
 * and later fades in. Both stages read the same ArmingAnimationUIState.
 */
package com.normetra.mobile.features.arming_animation.views.animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.DisplayText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.arming_animation.viewmodel.ArmingAnimationUIState
import com.normetra.mobile.features.arming_animation.views.common.CountdownTimer
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringArmingList

import kotlin.time.Duration

import kotlinx.coroutines.delay

@Composable
fun ArmingAwayAnimation(
    uiState: ArmingAnimationUIState,
    countDown: Duration?,
) {
    // The header is emitted first, so it sits above the list while both are shown.
    ArmingAwayHeaderAnimation(uiState, countDown)
    ArmingAwayBodyAnimation(uiState)
}

@Composable
private fun ArmingAwayHeaderAnimation(uiState: ArmingAnimationUIState, countDown: Duration?) {
    val isVisible = remember { mutableStateOf(true) }
    // Keyed on Unit, so the timer starts once when the header enters composition and is not
    // restarted by new uiState or countDown values. Leaving composition cancels it, and remember
    // then resets the flag to true on the next entry.
    LaunchedEffect(Unit) {
        delay(AnimationDelays.ARMING_ANIMATION_DELAY)
        isVisible.value = false
    }
    // No exit transition is given, so hiding uses AnimatedVisibility's default fade and shrink.
    // The enter slide uses the full height as its offset, so it starts from below.
    AnimatedVisibility(
        visible = isVisible.value,
        enter = slideInVertically(tween(AnimationDelays.ANIMATED_VISIBILITY_DELAY,
        easing = FastOutSlowInEasing)) { it },
    ) {
        Column(
            modifier = Modifier
                .animateContentSize()
                .wrapContentHeight()
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The composition stays null until the raw resource loads, so the 180 dp box draws
            // nothing until then. After that it loops until the header is hidden.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId = R.raw.away_arming_animation))
            LottieAnimation(
                composition,
                modifier = Modifier.size(180.dp),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Inside
            )
            DisplayText(
                text = buildAnnotatedString {
                    val text = stringResource(R.string.arming_animation_away_title, uiState.locationName)
                    val awayText = stringResource(R.string.away_text)
                    // indexOf finds only the first, case-sensitive match. Example: if the title
                    // were "Arming Away" and awayText were "Away", startIndex is 7 and endIndex is
                    // 11. "Arming " stays plain, "Away" takes the textOdm color, and the tail is
                    // empty.
                    val startIndex = text.indexOf(awayText)
                    if (startIndex >= 0) {
                        val endIndex = startIndex + awayText.length
                        append(text.substring(0, startIndex))
                        withStyle(style = SpanStyle(color = SsTheme.colors.textOdm)) {
                            append(text.substring(startIndex, endIndex))
                        }
                        append(text.substring(endIndex))
                    } else {
                        append(text)
                    }
                },
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
            // With a null countDown no timer is drawn, but both spacers still render, leaving a
            // double gap.
            countDown?.let { CountdownTimer(it) }
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
            BodyMediumText(
                text = stringResource(R.string.arming_animation_away_body),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.xs))
        }
    }
}

@Composable
private fun ArmingAwayBodyAnimation(uiState: ArmingAnimationUIState) {
    val isVisibleFirstRow = remember { mutableStateOf(false) }
    val isVisibleSecondRow = remember { mutableStateOf(false) }
    // Separate effects let each flag follow its own delay. Both run once per entry into
    // composition and are cancelled if this composable leaves it.
    LaunchedEffect(Unit) {
        delay(AnimationDelays.OUTDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleFirstRow.value = true
    }
    LaunchedEffect(Unit) {
        delay(AnimationDelays.INDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleSecondRow.value = true
    }
    
    // The list fades in over 1000 ms once the outdoor camera delay has passed, and it stays shown
    // while this composable remains composed.
    AnimatedVisibility(
        visible = isVisibleFirstRow.value,
        enter = fadeIn(tween(1000)),
        exit = fadeOut(),
    ) {
        Column(
            modifier = Modifier
                .padding(start = SsTheme.spacing.m, end = SsTheme.spacing.m)
                .animateContentSize()
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(SsTheme.spacing.xl))
            // Every input comes straight from uiState, so updates recompose the list without
            // restarting the fade.
            OutdoorMonitoringArmingList(
                outdoorMonitoringAvailability = uiState.outdoorMonitoringAvailability,
                outdoorCameras = uiState.odmonEnabledCameras,
                odmStatusChipState = uiState.odmStatusChipState,
                isAnyOlympusUnplugged = uiState.isAnyOlympusUnplugged,
                showUnpluggedRowMessage = uiState.isUnpluggedOlympusDashboardComms
            )
        }
    }
}
