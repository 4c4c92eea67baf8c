/*
 * Sets up a Spinner whose sizes all come from one display-to-design scale factor, so the outer
 * box, the dot radius and the inner content box all grow together. The 2000 ms duration and the
 * colour from SsTheme are fixed. Caller content, if given, is placed in a centred box as wide as
 * the outer diameter. The two previews show the running and stopped states under SsTheme.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.blueprint.displayToDesignRatio
import com.normetra.mobile.compose_ui.theme.SsTheme

import kotlin.math.PI

@Composable
fun IllustrationLoadingSpinner(
    modifier: Modifier = Modifier,
    running: Boolean = true,
    content: @Composable (BoxScope.() -> Unit)? = null
) {
    val context = LocalContext.current
    // remember computes the ratio once for this composition, so it is not recomputed on
    // recomposition, even if the context changes.
    val unitScaling = remember { context.displayToDesignRatio() }
    val colors = SsTheme.colors

    // With unitScaling 1, the 272-unit outer size is larger than the 250-unit diameter by 11 units
    // on each side.
    val outerDiameterUnit = 250f * unitScaling
    val strokeWidthUnit = 2f * unitScaling
    // With unitScaling 1, the dot count is (250 - 2) * 0.5 * 2π / 12 ≈ 64.9, which toInt truncates to 64.
    // unitScaling cancels out, so the dot count does not depend on screen density.
    Spinner(
        running = running,
        color = colors.borderInfo,
        modifier = modifier
            .size((272f * unitScaling).dp),
        dotRadius = strokeWidthUnit.dp,
        // Circumference at the middle of the stroke divided by a 12-unit step
        numberOfDots = ((outerDiameterUnit - strokeWidthUnit) * 0.5 * (2 * PI) / (12f * unitScaling)).toInt(),
        animationDurationMillis = 2000,
        content = content?.let {
            {
                // Content is limited to a box the size of the outer diameter and centred in it. A
                // null content passes null to Spinner.
                Box(
                    modifier = Modifier
                        .size(outerDiameterUnit.dp),
                    contentAlignment = Alignment.Center
                ) {
                    content()
                }
            }
        }
    )
}

/**
 * Shows the running state.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewIllustrationLoadingSpinnerRunning() {
    SsTheme {
        IllustrationLoadingSpinner(running = true)
    }
}

/**
 * Shows the stopped state.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewIllustrationLoadingSpinnerStopped() {
    SsTheme {
        IllustrationLoadingSpinner(running = false)
    }
}
