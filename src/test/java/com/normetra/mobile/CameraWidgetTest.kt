package com.normetra.mobile

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.widgets.camera.CameraWidgetConfigureActivity
import com.normetra.mobile.widgets.camera.CameraWidgetProvider
import com.normetra.mobile.widgets.glance.camera.CameraWidgetWorker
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
 * The camera home-screen widget, placed and configured as a launcher does (its configure screen: the location, then the
 * camera selection's Save with the stand-in's Backyard switched off), draws one tile; set up again with Kitchen off too,
 * it draws its card, whose logo opens the dashboard and whose tap refreshes it: the update worker runs again and redraws.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CameraWidgetTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(app)
    private val id = 1 // the widget id that the launcher's host allocated

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theWidgetDrawsTheSelectedCamerasAndItsLogoAndRefreshWork(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        await { shadowOf(app).nextStartedActivity } // the dashboard: signed in
        // A device hands an explicit broadcast to its receiver only, Robolectric to each receiver of its action: the
        // other widgets' providers (none placed) would draw themselves into this widget on its update broadcast.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filter { it is AppWidgetProvider && it !is CameraWidgetProvider }.forEach(app::unregisterReceiver)
        // the launcher binds the widget (the provider's size as its manifest info gives it) and starts its configure screen
        val provider = ComponentName(app, CameraWidgetProvider::class.java)
        val dp = app.resources.displayMetrics.density
        shadowOf(widgets).addInstalledProvider(AppWidgetProviderInfo().apply {
            this.provider = provider; minWidth = (250 * dp).toInt(); minHeight = (110 * dp).toInt()
        })
        widgets.bindAppWidgetIdIfAllowed(id, provider)
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true)

        configure("Backyard")
        await { widget()?.let(steps::views)?.filterIsInstance<GridView>()?.firstOrNull { it.adapter?.count == 1 } } // Kitchen's tile

        configure("Kitchen") // no camera left: the card with the location's name
        val card = await { widget()?.takeIf { v -> texts(v).contains("Home") }?.let { v -> steps.views(v).firstOrNull { it.hasOnClickListeners() } } }
        val logo = steps.views(card).filterIsInstance<ImageView>()
            .first { it.drawable?.let { d -> shadowOf(d).createdFromResId } == R.drawable.ic_widget_normetra_logo }
        while (shadowOf(app).nextStartedActivity != null) Unit
        generateSequence(logo as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertEquals(DashboardActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component?.className)

        val runs = WorkManager.getInstance(app).getWorkInfosByTag(CameraWidgetWorker::class.java.name).get().map { it.id }
        val drawn = widget()
        card.performClick() // refresh
        await { WorkManager.getInstance(app).getWorkInfosByTag(CameraWidgetWorker::class.java.name).get()
            .any { it.id !in runs && it.state == WorkInfo.State.SUCCEEDED } }
        await { widget()?.takeIf { it !== drawn && texts(it).contains("Home") } }
        assertEquals(listOf<String>(), server.unmatched)
    }

    private fun widget(): View? = shadowOf(widgets).getViewFor(id)

    /** The configure screen as the launcher starts it: the location, then the selection's toggle of that camera and Save. */
    private fun configure(toggle: String) = with(steps) {
        val configure = Robolectric.buildActivity(CameraWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        await { steps.views(configure.window.decorView).filterIsInstance<RowComponent>().lastOrNull() }.performClick()
        val select = await { shadowOf(configure).nextStartedActivityForResult }
        val selection = Robolectric.buildActivity(Class.forName(select.intent.component!!.className).asSubclass(Activity::class.java),
            select.intent).setup().get()
        val row = await { node(selection, toggle) }.parent!!
        click(semantics(row).first { SemanticsActions.OnClick in it.config })
        click(await { node(selection, app.getString(R.string.action_settings_save)) })
        shadowOf(configure).receiveResult(select.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(id, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)) // names its widget
    }

    private fun texts(v: View) = steps.views(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun node(screen: Activity, text: String) = steps.composeRoots(screen.window.decorView).onEach { it.measureAndLayoutForTest() }
        .flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun click(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
