/*
 * Shows the home-arming screen as a Compose animation: a header with a looping Lottie clip and a
 * styled title, which is hidden after a delay, plus a body listing outdoor monitoring details that
 * fades in after its own delay. The handler renders header and body from the same UI state. Each
 * timing comes from AnimationDelays. Visibility is held in remembered flags that LaunchedEffect
 * blocks keyed on Unit change once, counting from when each composable first enters composition.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringArmingList
import kotlinx.coroutines.delay

@Composable
fun ArmingHomeAnimationHandler(uiState: ArmingAnimationUIState) {
    // Header and body only read the state and share no flags, so their timings are set only by
    // their own AnimationDelays values.
    ArmingHomeHeaderAnimation(uiState)
    ArmingHomeBodyAnimation(uiState)
}

@Composable
private fun ArmingHomeHeaderAnimation(uiState: ArmingAnimationUIState) {
    // Starting at true means the header is visible on the first frame. It never becomes visible
    // again once the effect below clears the flag.
    var isVisible by remember { mutableStateOf(true) }

    // Hide the header once the arming animation delay has passed
    LaunchedEffect(key1 = Unit) {
        // If the header leaves composition before the delay ends, the coroutine is cancelled and
        // the flag is never cleared.
        delay(AnimationDelays.ARMING_ANIMATION_DELAY)
        isVisible = false
    }

    // No exit transition is given, so hiding the header uses AnimatedVisibility's default exit.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = AnimationDelays.ANIMATED_VISIBILITY_DELAY,
                easing = FastOutSlowInEasing
            ),
            initialOffsetY = { it }
        )
    ) {
        Column(
            modifier = Modifier
                .animateContentSize()
                .wrapContentHeight()
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition is null until the raw resource has loaded, and LottieAnimation
            // accepts that null value while loading.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.home_arming_animation)
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(180.dp),
                contentScale = ContentScale.Inside,
                iterations = LottieConstants.IterateForever
            )
            val locationName = uiState.locationName
            val homeText = stringResource(id = R.string.home_text)
            // The location name is passed as a format argument, so the full title already contains
            // it before the highlight search runs.
            val completeLocationName = stringResource(
                id = R.string.arming_animation_home_title,
                locationName
            )

            // Highlight the "home" part of the title, if present
            val armedTitle = buildAnnotatedString {
                // indexOf is case-sensitive and returns the first match. If the location name
                // itself contains the home text earlier in the title, that earlier occurrence is
                // the one highlighted.
                val start = completeLocationName.indexOf(homeText)

                if (start >= 0) {
                    // For example, a title "Arming Maple home" with home text "home" gives start
                    // 13 and end 17. That splits into "Arming Maple ", a styled "home" and an
                    // empty tail.
                    val end = start + homeText.length

                    append(completeLocationName.substring(0, start))
                    withStyle(style = SpanStyle(color = SsTheme.colors.textOdm)) {
                        append(completeLocationName.substring(start, end))
                    }
                    append(completeLocationName.substring(end))
                } else {
                    // With no match, the title is shown unstyled rather than failing.
                    append(completeLocationName)
                }
            }
            DisplayText(text = armedTitle, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(SsTheme.spacing.xl))
        }
    }
}

@Composable
private fun ArmingHomeBodyAnimation(uiState: ArmingAnimationUIState) {
    var isVisibleFirstRow by remember { mutableStateOf(false) }
    var isVisibleSecondRow by remember { mutableStateOf(false) }
    // The fade-in duration for the first row is given in milliseconds.
    var time = 1000
    LaunchedEffect(key1 = Unit) {
        // The two effects run separately, so each delay counts from the same first composition
        // rather than one after the other.
        delay(AnimationDelays.OUTDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleFirstRow = true
    }

    LaunchedEffect(key1 = Unit) {
        delay(AnimationDelays.INDOOR_CAMERA_ANIMATION_DELAY)
        isVisibleSecondRow = true
    }

    // Only the first-row flag controls this block's visibility.
    AnimatedVisibility(
        visible = isVisibleFirstRow,
        enter = fadeIn(animationSpec = TweenSpec(time)),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = SsTheme.spacing.m)
                .animateContentSize()
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The state's outdoor monitoring fields are passed through unchanged, so what the list
            // shows depends entirely on the current UI state.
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
