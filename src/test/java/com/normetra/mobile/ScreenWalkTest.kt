package com.normetra.mobile

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.auth0.android.provider.AuthenticationActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView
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
import server.StandInServer

/**
 * The ways in from the start on a phone of 360 by 740 dp, by touch: the landing's create-account page and its
 * e-mail check, sign-in, the dashboard's tabs, a My System row, its arming controls and the drawer. Each control
 * on the way is more than 0 px, on the screen, and a touch at its middle, given to the window, reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35], qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun eachControlOnTheWayInIsOnScreenAndTakesATouch(): Unit = with(steps) {
        // the launcher, signed out, starts the landing: create account, its e-mail check, the page of a known e-mail
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val landing = Robolectric.buildActivity(LoginLandingActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get() as FragmentActivity
        await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
        reaches(landing.requireViewById(R.id.signin_button))
        press(landing.requireViewById(R.id.create_account_button))
        val nav = (landing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        await { nav.currentDestination?.id == R.id.checkEmailExists }
        await { landing.findViewById<TextInputView>(R.id.email_text_input)?.takeIf { it.isShown } }.let { placed(it); it.text = StandInServer.DEFAULT_EMAIL }
        press(landing.requireViewById(R.id.continue_button))
        await { nav.currentDestination?.id == R.id.emailFoundPage }
        while (shadowOf(app).nextStartedActivity != null) Unit
        press(await { views(landing.window.decorView).firstOrNull { it is Button && it.isShown && it.text == "Sign in" } })
        assertEquals(AuthenticationActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component?.className)

        // signed in: the tabs, each page's content on the screen, and a My System row
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        await { isActive(dashboard, R.id.off_control) }
        press(dashboard, app.getString(R.string.dashboard_tab_cameras)); onScreen(dashboard, "Backyard")
        press(dashboard, app.getString(R.string.dashboard_tab_timeline)); onScreen(dashboard, app.getString(R.string.timeline_no_events_title))
        press(dashboard, app.getString(R.string.dashboard_tab_my_system))
        while (shadowOf(app).nextStartedActivity != null) Unit
        press(dashboard, app.getString(R.string.location_settings))
        assertEquals(TheActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component?.className)

        // the overview's arming controls, each in its own place; then the drawer
        press(dashboard, app.getString(R.string.dashboard_tab_status))
        val controls = listOf(R.id.away_control, R.id.home_control, R.id.off_control).map { dashboard.requireViewById<View>(it).requireViewById<View>(R.id.state_button) }
        await { controls.all { v -> Rect().let { v.getGlobalVisibleRect(it) && it.left >= 0 && it.width() == v.width } } }
        settle(2000) // the pager takes a touch as a stop while it still settles
        controls.forEach(::reaches)
        press(controls[0])
        await { server.state.alarmState() == "away" }
        press(dashboard, "hamburger_menu"); onScreen(dashboard, app.getString(R.string.nav_item_account_settings))
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun name(v: View) = v.resources.getResourceEntryName(v.id.takeIf { it > 0 } ?: android.R.id.content) + " " + ((v as? Button)?.text ?: "")

    /** The view is shown, more than 0 px and wholly within the window; its place in the window. */
    private fun placed(v: View): Rect {
        val r = Rect().also { v.getGlobalVisibleRect(it) }
        assertTrue("${name(v)} is shown", v.isShown)
        assertTrue("${name(v)} is more than 0 px: ${v.width}x${v.height}", v.width > 0 && v.height > 0)
        assertTrue("${name(v)} lies on the screen: $r", r.width() == v.width && r.height() == v.height && r.right <= v.rootView.width && r.bottom <= v.rootView.height)
        return r
    }

    /** The view is [placed], and a touch at its middle reaches it (nothing covers it); its place in the window. */
    private fun reaches(v: View): Rect {
        val r = placed(v)
        val window = v.rootView
        var reached = false
        v.setOnTouchListener { _, e -> reached = reached || e.action == MotionEvent.ACTION_DOWN; false }
        touch(window, r.exactCenterX(), r.exactCenterY(), MotionEvent.ACTION_CANCEL)
        v.setOnTouchListener(null)
        assertTrue("a touch at the middle of ${name(v)} reaches it", reached)
        return r
    }

    /** A finger's tap on a view that [reaches] accepts. */
    private fun press(v: View) {
        val r = reaches(v)
        touch(v.rootView, r.exactCenterX(), r.exactCenterY(), MotionEvent.ACTION_UP)
    }

    /** A finger's tap on the Compose node that reads [text], once it lies wholly on the screen. */
    private fun press(screen: Activity, text: String) {
        val node = onScreen(screen, text)
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        val b = clickable.boundsInWindow
        settle(1000) // the design system's buttons take clicks once their screen has settled
        touch(screen.window.decorView, b.center.x, b.center.y, MotionEvent.ACTION_UP)
    }

    /** The Compose node that reads [text], more than 0 px and wholly within the window. */
    private fun onScreen(screen: Activity, text: String): SemanticsNode {
        val root = screen.window.decorView
        return steps.await {
            steps.composeRoots(root).flatMap { steps.semantics(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull { n ->
                val b = n.boundsInWindow
                text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() &&
                    b.width > 0 && b.height > 0 && b.left >= 0 && b.top >= 0 && b.right <= root.width && b.bottom <= root.height
            }
        }
    }

    /** Lets the app run on for [millis]. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        steps.await { System.currentTimeMillis() > end }
    }

    private fun touch(window: View, x: Float, y: Float, end: Int) {
        val t = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, end, x, y, 0))
        steps.await { true }
    }
}
