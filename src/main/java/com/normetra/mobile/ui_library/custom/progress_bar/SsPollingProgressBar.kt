package com.normetra.mobile.ui_library.custom.progress_bar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ProgressBar
import com.normetra.mobile.R
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class SsPollingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {
    private var job: Job? = null

    /**
     * How long the progress bar should run for. The progress bar will mock progress over an
     * indeterminate amount of time. When the actual completion event is triggered, the progress
     * bar will jump to full.
     */
    var progressDuration: Duration = 300.seconds

    /**
     * Set the end value (0 to 1) for the indeterminate progress. When indefinite progress is
     * triggered, the progress bar will mock progress into reaching this value and pause.
     * If only [stopAt] should be set (and [progressDuration] should be ignored), simply set
     * [progressDuration] to 0
     */
    var stopAt: Float = 1f
        set(value) {
            // Values outside 0..1 fall back to 1, which means running to full.
            field = if (value > 1f || value < 0f) 1f else value
        }

    init {
        if (attrs != null) {
            // Get any attributes defined in the layout
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SsPollingProgressBar,
                0,
                0
            )

            // The layout attribute is read as whole seconds. Without it, the current default of
            // 300 is kept.
            progressDuration = typedArray.getInt(R.styleable.SsPollingProgressBar_duration, progressDuration.inWholeSeconds.toInt()).seconds
            stopAt = typedArray.getFloat(R.styleable.SsPollingProgressBar_stopAt, stopAt)
            typedArray.recycle()
        }
    }

    fun progressFlow(startingProgress: Int): Flow<Int> = flow {
        val totalCalls = flowRunTime(startingProgress)

        for (i in 0 until totalCalls) {
            // Stops emitting promptly once the collecting job is cancelled, instead of waiting for
            // the loop to finish.
            currentCoroutineContext().ensureActive()
            emit(i)
            delay(1_000)
        }
    }

    private fun flowRunTime(startingProgress: Int): Int {
        // Remaining seconds from the current progress up to the pause point. For example, 300 s,
        // stopAt 0.5, max 100 and progress 20 gives 150 - 60 = 90, and the +1 adds the tick at
        // count 0, so 91 emissions.
        val adjustedDuration = (progressDuration.inWholeSeconds * stopAt) - (startingProgress * 1F / max * progressDuration.inWholeSeconds)
        return adjustedDuration.toInt() + 1
    }

    /**
     * Trigger indefinite progress. This progress will update every second until either
     * [cancelIndefiniteProgress] is called or [stopAt] is hit.
     */
    fun indefiniteProgressBar(
        callback: ((timeRemaining: Duration) -> Unit)? = null
    ) {
        job?.cancel()
        val initialProgress = progress
        // Any earlier run is cancelled above, so only the latest run is active and can be stopped
        // by cancelIndefiniteProgress.
        job = CoroutineScope(Dispatchers.Main).launch {
            progressFlow(initialProgress).collect { count ->
                callback?.let {
                    // Counts down from flowRunTime - 1 to 0 across the emissions. It is recomputed
                    // on each tick, so a changed duration or stopAt shifts the reported value.
                    val timeRemaining = flowRunTime(initialProgress).seconds - 1.seconds - count.seconds
                    callback.invoke(timeRemaining)
                }
                // Progress advances max / duration per second from the starting value. With max
                // 100 and a 300 s duration, this is about 0.33 per tick, truncated by toInt.
                val updatedProgress =
                    (max * 1.0 / progressDuration.inWholeSeconds * count).toInt() +
                        initialProgress

                // If the current progress is less than or equal to the progress pause value, update progress
                // Otherwise, cancel the current job. By checking the progress here, the progress bar is always
                // able to be filled if there is still time remaining.
                if (updatedProgress <= progressPauseValue) {
                    progress = updatedProgress
                } else {
                    // Cancelling from inside the collector ends the flow once progress would pass
                    // the pause value.
                    val currentJob = currentCoroutineContext()
                    currentJob.cancel()
                }
            }
        }
    }

    /**
     * Most polling jobs will not actually hit progress values of 0. This method allows progress values
     * to be provided so progress updates can occur while still communicating the remaining progress
     * to be updated indefinitely.
     */
    fun setPollingProgress(progress: Int) {
        // Clamps to the pause value so that external updates never pass the point where indefinite
        // progress stops.
        this.progress = min(progress, progressPauseValue)
    }

    /**
     * When the action that triggers [indefiniteProgressBar] is completed, this method will be called
     * to immediately fill the progress bar and then cancel the time-based progress coroutine. The action
     * that triggers [setPollingCompleted] should be the same as the action that stops the polling
     * coroutine
     */
    fun setPollingCompleted() {
        // Fills the bar before cancelling, so the final state is full even if a tick was pending.
        progress = max
        cancelIndefiniteProgress()
    }

    /**
     * Stops the indefinite progress coroutine
     */
    fun cancelIndefiniteProgress() {
        job?.cancel()
    }

    val progressPauseValue: Int
        get() = (max * stopAt).toInt()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the Main-scope coroutine so it stops updating a detached view.
        cancelIndefiniteProgress()
    }
}
