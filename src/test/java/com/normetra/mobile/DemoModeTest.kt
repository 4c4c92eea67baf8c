package com.normetra.mobile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Demo mode from a fresh start, signed out: the launcher opens the sign-in landing, a two-finger hold of the sign-in
 * button stores the demo user and starts the dashboard, which shows the demo banner and the demo system; Home arms it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class DemoModeTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aTwoFingerHoldOnSignInOpensTheDemoDashboard(): Unit = with(steps) {
        val launcher = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val landingIntent = await { shadowOf(app).nextStartedActivity }
        assertEquals(LoginLandingActivity::class.java.name, landingIntent.component?.className)
        while (shadowOf(app).nextStartedActivity != null) Unit
        launcher.pause().stop().destroy() // as the system ends the finished launcher
        val landing = Robolectric.buildActivity(LoginLandingActivity::class.java, landingIntent).setup().get()
        await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }

        // Two fingers on the sign-in button, held past its 3 s; each event is recycled after its dispatch as the
        // device's input pipeline does (the listener reads the down event's object when its time is up).
        val button = landing.requireViewById<View>(R.id.signin_button)
        val at = IntArray(2).also(button::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, fingers: Int) {
            val props = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(fingers) { MotionEvent.PointerCoords().apply { x = at[0] + 40f + 60 * it; y = at[1] + button.height / 2f } }
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            landing.window.decorView.dispatchTouchEvent(e)
            e.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 1)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2)
        repeat(35) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            touch(MotionEvent.ACTION_MOVE, 2)
        }
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2)
        touch(MotionEvent.ACTION_UP, 1)
        assertTrue(DemoMode.enabled) // the demo user is stored
        val started = await { shadowOf(app).nextStartedActivity }
        assertEquals(DashboardActivity::class.java.name, started.component?.className)

        // The demo dashboard: its banner and the demo location; Home arms the demo system.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started).setup().get()
        await { texts(dashboard.window.decorView).containsAll(listOf(app.getString(R.string.demo_mode_banner_title), "Demo Location")) }
        await { isActive(dashboard, R.id.off_control) }
        dashboard.requireViewById<View>(R.id.home_control).requireViewById<View>(R.id.state_button).performClick()
        await { isActive(dashboard, R.id.home_control) && !isActive(dashboard, R.id.off_control) }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(root: View) = steps.composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() }
}
