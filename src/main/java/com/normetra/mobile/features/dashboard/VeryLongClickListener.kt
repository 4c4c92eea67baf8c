/*
 * Turns touches on a view into a long click after a custom timeout, or a normal click on a quick
 * release. ACTION_DOWN stores the press time and starts a delayed coroutine that calls
 * longClickListener. ACTION_UP or ACTION_CANCEL cancels that coroutine. Only UP can produce a
 * click, and only if the press lasted less than the system long-press timeout.
 */
package com.normetra.mobile.features.dashboard

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

@OptIn(ExperimentalTime::class)
class VeryLongClickListener private constructor(
    private val timeout: Duration,
    private val longClickListener: (MotionEvent) -> Unit,
    private val clickListener: View.OnClickListener? = null
) : View.OnTouchListener {
    private val clock = Clock.System
    private var timeoutJob: Job? = null
    private var downInstant: Instant? = null

    @JvmOverloads
    constructor(
        javaDuration: java.time.Duration,
        longClickListener: (MotionEvent) -> Unit,
        clickListener: View.OnClickListener? = null
    ) : this(
        timeout = javaDuration.seconds.toDuration(DurationUnit.SECONDS) +
                javaDuration.nano.toDuration(DurationUnit.NANOSECONDS),
        longClickListener,
        clickListener
    )

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downInstant = clock.now()
                // The job runs in the scope of the view tree's lifecycle owner and is cancelled
                // with it. If the view has no owner, timeoutJob stays null and the long click
                // never fires.
                timeoutJob = v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(timeout)
                    longClickListener(event)
                }
                true
            }
            // A cancelled gesture drops the pending long click and never produces a click.
            MotionEvent.ACTION_CANCEL -> {
                timeoutJob?.cancel()
                timeoutJob = null
                true
            }
            MotionEvent.ACTION_UP -> {
                timeoutJob?.cancel()
                timeoutJob = null
                // Released before the system long-press timeout: treat as a normal click
                downInstant?.let {
                    val timeoutInstant =
                        it.plus(
                            ViewConfiguration.getLongPressTimeout(),
                            DateTimeUnit.MILLISECOND
                        )
                    // The click threshold is the system long-press timeout, not timeout. With a
                    // 500 ms system value, releasing at 300 ms clicks and releasing at 700 ms does
                    // not. The long click is judged separately, against timeout.
                    if (timeoutInstant > clock.now()) {
                        clickListener?.onClick(v)
                        // This runs the view's own click handling after clickListener, so a
                        // listener set on the view also fires.
                        v.performClick()
                    }
                }
                // Move events fall to the else branch, so they never cancel the pending
                // job.
                true
            }
            else -> false
        }
    }
}
