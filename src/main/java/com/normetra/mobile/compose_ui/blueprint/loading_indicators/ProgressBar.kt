package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

import kotlin.math.floor
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Indeterminate variant of the linear progress bar with round endcaps.
 *
 * Note: This variant does not show progress.
 */
@Composable
fun IndeterminateProgressBar(modifier: Modifier = Modifier) {
    ProgressBar(modifier = modifier)
}

/**
 * Determinate variant of the linear progress bar with round endcaps.
 *
 * This variant will allow you to manually update the progress contained within the [progress]
 * property.
 *
 * @param progress The amount of progress to manually display.
 */
@Composable
fun DeterminateProgressBar(modifier: Modifier = Modifier, progress: Float) {
    ProgressBar(modifier = modifier, progress = progress)
}

/**
 * Timed Determinate variant of the Linear progress bar with round endcaps. This variant steps
 * the progress through [range] over the given [duration].
 *
 * @param duration the total duration of the timed loading screen - this is essentially the
 * full duration it will take to load from the start to the end of whatever progress range you're displaying
 * inside [range]
 * @param range the range of values that this progress should indicate as loading - this can vary,
 * i.e. 0.25f ..0.40f would indicate that this section of the bar should load for the given duration.
 * Meant to provide a representation of progress that can be stitched together with multiple
 * Timed progress bars.
 * @param scope the scope the loading is launched in
 * @param onComplete Any callback to run after the given duration has elapsed
 */
@Composable
fun TimedDeterminateProgressBar(
    modifier: Modifier = Modifier,
    duration: Duration,
    range: ClosedRange<Float> = 0.0f..1.0f,
    scope: CoroutineScope = rememberCoroutineScope(),
    onComplete: (() -> Unit)? = null,
) {
    // Starts at range.start so the bar shows the beginning of its slice before the first step
    // lands.
    val progressState = remember { mutableFloatStateOf(range.start) }
    val scale = 1000

    // Keyed on range and duration, so changing either restarts the stepping from the current
    // progress value, since progressState is only seeded once from the first range.start.
    LaunchedEffect(range, duration) {
        // The loop runs in the caller-supplied scope and is cancelled when the effect leaves
        // composition or restarts, so an earlier loop stops writing progressState and skips
        // onComplete.
        val job = scope.launch {
            // multiplying range by 1000 to avoid weirdness w/ decimal precision problems, i.e.
            // 0.99 - 0.01 can be wonky and wouldn't step to steps correctly.
            val steps = (scale * (range.endInclusive - range.start)).toInt()
            // Integer division of the duration: if the range spans less than 1/scale, steps is 0
            // and the division throws, so callers must pass a range at least 0.001 wide.
            val timePerStep = duration / steps

            loadProgress(range = range, scale = scale, steps = steps, stepDuration = timePerStep) { itValue ->
                progressState.floatValue = itValue
            }
            // Runs only after every step and its delay have finished, roughly the full duration
            // after launch.
            onComplete?.invoke()
        }
        try {
            job.join()
        } finally {
            job.cancel()
        }
    }

    ProgressBar(modifier = modifier, progress = progressState.floatValue)
}

/**
 * Helper function to load progress of type float for a known range.
 *
 * @param range the range to load progress for
 * @param scale the scale we use to for step particle size on the bar
 * @param steps the total amount of steps to take in this stage
 * @param stepDuration the total time it should take for a step to be complete
 * @param onProgress the callback invoked with the progress value at each step.
 */
private suspend fun loadProgress(
    range: ClosedRange<Float>,
    scale: Int,
    steps: Int,
    stepDuration: Duration,
    onProgress: (Float) -> Unit,
) {
    // Steps start at 1, so the first reported value is range.start + 0.001 and the last is
    // range.start + steps / scale, which is at or just below endInclusive because the step count
    // was truncated. Example: 0.25774..0.87764 gives 619 steps, ending at about 0.87674.
    for (step in 1..steps) {
        // Dividing by scale rather than multiplying by a float step keeps every value an exact
        // multiple of 1/scale above range.start.
        onProgress(range.start + (step.toFloat() / scale))
        // The delay follows each update, so the last value is shown one step before the loop
        // returns and onComplete runs.
        delay(stepDuration)
    }
}

/**
 * Main Composable that will render the progress bar to the screen with the correct color from the
 * theme.
 */
@Composable
private fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float? = null,
) {
    // A null progress selects the indeterminate overload; any number, including 0, draws a
    // determinate bar.
    if (progress != null) {
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier.height(LOADING_INDICATOR_HEIGHT),
            color = SsTheme.colors.shapeInfo,
            trackColor = SsTheme.colors.bgSurfaceMedium,
            strokeCap = StrokeCap.Round,
        )
    } else {
        LinearProgressIndicator(
            modifier = modifier.height(LOADING_INDICATOR_HEIGHT),
            color = SsTheme.colors.shapeInfo,
            trackColor = SsTheme.colors.bgSurfaceMedium,
            strokeCap = StrokeCap.Round,
        )
    }
}

@Preview
@Composable
fun IndeterminateProgressBarPreview_Light() {
    SsTheme {
        IndeterminateProgressBarPreview()
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun IndeterminateProgressBarPreview_Dark() {
    SsTheme {
        IndeterminateProgressBarPreview()
    }
}

@Composable
private fun IndeterminateProgressBarPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
    ) {
        IndeterminateProgressBar(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
        )
    }
}

@Preview
@Composable
fun TimedProgressBarPreview_Light() {
    SsTheme {
        TimedProgressBarPreview()
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TimedProgressBarPreview_Dark() {
    SsTheme {
        TimedProgressBarPreview()
    }
}

@Composable
private fun TimedProgressBarPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Stitched slices can differ: 0.0..0.95 over 2 minutes gives 950 steps of about 126 ms
            // each.
            TimedDeterminateProgressBar(
                modifier = Modifier.fillMaxWidth(),
                duration = 2.minutes,
                range = 0.0f..0.95f,
            )

            Spacer(modifier = Modifier.padding(vertical = SsTheme.spacing.s))

            TimedDeterminateProgressBar(
                modifier = Modifier.fillMaxWidth(),
                duration = 45.seconds,
                range = 0.1f..1.0f,
            )

            Spacer(modifier = Modifier.padding(vertical = SsTheme.spacing.s))

            // Range ends that are not multiples of 0.001 show the truncation: the bar stops short
            // of 0.87764.
            TimedDeterminateProgressBar(
                modifier = Modifier.fillMaxWidth(),
                duration = 4.seconds,
                range = 0.25774f..0.87764f,
            )
        }
    }
}

@Preview
@Composable
fun DeterminateProgressBarPreview_Light() {
    SsTheme {
        DeterminateProgressBarPreview()
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DeterminateProgressBarPreview_Dark() {
    SsTheme {
        DeterminateProgressBarPreview()
    }
}

@Composable
private fun DeterminateProgressBarPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val progressState = remember { mutableFloatStateOf(0f) }
            LaunchedEffect(Unit) {
                // Runs off the main thread; the float state is written from the IO dispatcher.
                withContext(Dispatchers.IO) {
                    // in the context of the preview we're using a delay here to not finish the
                    // progress instantly and for the preview to have some representation.
                    do {
                        // Random 100 to 1500 ms pauses make the preview advance unevenly.
                        delay(Random.nextLong(100, 1500))
                        // Repeated float addition drifts, so the loop may end on a value slightly
                        // above or below 1, and the percentage text floors it.
                        progressState.floatValue += 0.01f
                    } while (progressState.floatValue < 1f)
                }
            }
            HeadlineLargeText(
                "Download Progress: " +
                    "${floor(progressState.floatValue * 100)}" +
                    "%",
            )
            Spacer(modifier = Modifier.padding(vertical = SsTheme.spacing.m))
            DeterminateProgressBar(
                modifier = Modifier.fillMaxWidth(),
                progress = progressState.floatValue,
            )
        }
    }
}

/**
 * Shared by both branches of ProgressBar so the determinate and indeterminate bars have the same
 * thickness.
 */
private val LOADING_INDICATOR_HEIGHT = 8.dp
