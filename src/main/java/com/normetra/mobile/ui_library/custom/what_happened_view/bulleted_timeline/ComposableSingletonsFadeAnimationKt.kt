/*
 * Builds a demo of FadeAnimation: a gray, 150dp-tall block labelled CONTENT is wrapped in the
 * animation, and a button below steps the animation state. The state lives in a remembered
 * mutableStateOf, so each tap recomposes FadeAnimation with the new state. The content lambda
 * stays the same instance across recompositions.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

internal object ComposableSingletonsFadeAnimationKt {
    /**
     * Placeholder content that fills the width and is 150dp tall, so the fade has a visible area
     * to act on.
     */
    internal val lambda_1375093245: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .background(colorResource(R.color.ss_gray_basic))
                .fillMaxWidth()
                .height(150.dp),
            contentAlignment = Alignment.Center
        ) {
            TitleLargeText("CONTENT")
        }
    }

    internal val lambda_2018481455: @Composable () -> Unit = @Composable {
        // remember keeps the state across recompositions, and it starts at IDLE, so the first tap
        // moves to ENTER.
        var state by remember { mutableStateOf(FadeAnimationState.IDLE) }
        Column(modifier = Modifier.padding(12.dp)) {
            // The listener does nothing, so the state only changes when the button is tapped.
            FadeAnimation(
                color = SsTheme.colors.bgSurface,
                animationType = state,
                listener = {},
                content = lambda_1375093245
            )
            // Cycles the animation: anything but ENTER goes to ENTER, ENTER goes to EXIT
            Button(
                "toggle",
                {
                    // Starting from IDLE, taps give ENTER, EXIT, ENTER, EXIT and so on; IDLE and
                    // DISABLE are never reached again. The when lists every enum value with no
                    // else branch, so a new FadeAnimationState value will not compile until it
                    // gets a branch here.
                    state = when (state) {
                        FadeAnimationState.IDLE -> FadeAnimationState.ENTER
                        FadeAnimationState.ENTER -> FadeAnimationState.EXIT
                        FadeAnimationState.EXIT -> FadeAnimationState.ENTER
                        FadeAnimationState.DISABLE -> FadeAnimationState.ENTER
                    }
                }
            )
        }
    }
}
