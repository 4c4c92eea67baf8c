/*
 * Shows DialogBullets in a bare activity and finds the Compose node whose text equals the battery
 * help string. It taps that node with raw touch events at its centre, because the node has no
 * click action. It then checks that a VIEW intent for the help article's path was started.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.R
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The offline smart lock's troubleshooting bullets as the view-based dialog shows them: the battery help link opens
 * the help article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DialogBulletsTest {
    @Test
    fun theBatteryHelpLinkOpensTheHelpArticle() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(DialogBullets(activity))
        val root = settle(activity.window.decorView)
        // The text must equal the resource string exactly, not just contain it; first() throws if
        // no node matches.
        val link = nodes(root)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.replace_lock_batteries_help) } }
        // The link takes taps (no click action in its semantics): a tap at its centre.
        val at = link.boundsInRoot.center
        // The event time is 10 × action, so DOWN (0) is at 0 ms and UP (1) is at 10 ms, both at
        // the same point.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            (root as View).dispatchTouchEvent(MotionEvent.obtain(0L, 10L * action, action, at.x, at.y, 0))
        }
        // Runs the click handling and activity start posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // Null if nothing was started, which the ?. turns into a failed assertion rather than a
        // crash.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        // Only the path is compared; the scheme and host are not checked.
        assertEquals("/articles/smart-lock/smart-lock-offline/64ede8ed6ed0f81626e51c83", opened?.data?.path)
    }
}
