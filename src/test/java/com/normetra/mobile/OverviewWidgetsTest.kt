package com.normetra.mobile

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.widgets.camera.CameraWidgetConfigureActivity
import com.normetra.mobile.widgets.camera.CameraWidgetProvider
import com.normetra.mobile.widgets.system_state.SystemStateWidgetConfigureActivity
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The overview and the home-screen widgets, signed in: a lock that jammed at the stand-in shows on the lock card, whose
 * tap moves the lock again; the overview's Away, Home and Off arm and disarm the stand-in; the system-state widget,
 * configured, arms and disarms it from its buttons; the camera widget, configured with the location's cameras, draws
 * their tiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class OverviewWidgetsTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theOverviewAndTheWidgetsControlTheSystem(): Unit = with(steps) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(true, server.jamLock("0LOCK001", true))
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()

        // the lock card shows the jam; its tap moves the lock, which is no longer jammed
        clickAround(awaitLong { node(dashboard, app.getString(R.string.doorlock_jammed_text)) })
        await { "\"lockJamState\":0" in server.state.locks().toString() }

        for ((control, state) in listOf(R.id.away_control to "away", R.id.home_control to "home", R.id.off_control to "off")) {
            await { dashboard.findViewById<View>(control) }.requireViewById<View>(R.id.state_button).performClick()
            await { server.state.alarmState() == state }
        }

        // the launcher places the widgets, their configure screens set them up
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val systemState = widgets.createWidget(SystemStateWidgetProvider::class.java, R.layout.system_state_widget)
        configure(SystemStateWidgetConfigureActivity::class.java, systemState) // one location: saved at once
        for ((button, state) in listOf(R.id.widget_away_button to "away", R.id.widget_off_button to "off")) {
            // once the widget's worker has shown the system (its update time), a tap; pressed again (at most three
            // times) where it went while the widget's previous update still ran, as a person would
            for (attempt in 1..3) {
                if (server.state.alarmState() == state) break
                awaitLong { widgets.getViewFor(systemState).takeIf { texts(it).any { t -> t.startsWith("Updated") } }?.findViewById<View>(button) }
                    .performClick()
                runCatching { await { server.state.alarmState() == state } }
            }
            assertEquals(state, server.state.alarmState())
        }

        val camera = widgets.createWidget(CameraWidgetProvider::class.java, androidx.glance.appwidget.R.layout.glance_default_loading_layout)
        widgets.putWidgetInfo(camera, AppWidgetProviderInfo().apply { provider = ComponentName(app, CameraWidgetProvider::class.java) })
        val configure = configure(CameraWidgetConfigureActivity::class.java, camera)
        await { views(configure.window.decorView).filterIsInstance<RowComponent>().lastOrNull() }.performClick() // the location
        val select = await { shadowOf(configure).nextStartedActivityForResult }
        val selection = Robolectric.buildActivity(Class.forName(select.intent.component!!.className).asSubclass(Activity::class.java),
            select.intent).setup().get()
        clickAround(await { node(selection, app.getString(R.string.action_settings_save)) }) // all cameras shown
        shadowOf(configure).receiveResult(select.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        // its grid holds a tile for the location's camera (Glance drew its error view while its layouts were missing)
        awaitLong { widgets.getViewFor(camera)?.let(::views)?.filterIsInstance<GridView>()?.firstOrNull { it.adapter?.count == 1 } }
        assertEquals(listOf<String>(), server.unmatched)
    }

    private fun configure(screen: Class<out Activity>, widget: Int): Activity = Robolectric.buildActivity(screen,
        Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)).setup().get()

    /** A loaded host may take longer than one wait. */
    private fun <T> awaitLong(what: () -> T?): T = with(steps) {
        runCatching { await(what) }.getOrNull() ?: runCatching { await(what) }.getOrNull() ?: await(what)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    /** The overview's cards are Compose views inside the dashboard's Compose content: each root is searched. */
    private fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun node(screen: Activity, text: String) = roots(screen.window.decorView).onEach { it.measureAndLayoutForTest() }
        .flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun clickAround(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
