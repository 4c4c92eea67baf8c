package com.normetra.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootActivity
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootLightCard
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * Camera troubleshooting as its callers start it: from a camera's settings, the list for its model, its red card, flashing yellow,
 * its details' primary action, and camera settings acts on the result (camera install for the Wi-Fi change); from the
 * cameras tab, with no model, the model picker first, then that model's list, closed with nothing handed back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35], qualifiers = "h1000dp") // the tab's troubleshooting link on screen
class CameraTroubleshootTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun settingsGetsTheActionAndTheCamerasTabPicksAModelFirst(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<DevicesRepository>().cameras.isNotEmpty() }
        val open = { path: String ->
            while (shadowOf(app).nextStartedActivity != null) Unit
            dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/$path"))).resume()
        }

        // Camera settings -> Troubleshoot: the list, flashing yellow, its primary action
        open("camera-settings?uuid=cam-0001")
        val settings = Robolectric.buildActivity(CameraSettingsActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        await { views(settings.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.troubleshoot) } }
            .let { var row = it; while (!row.isClickable) row = row.parent as View; row.performClick() }
        val started = await { shadowOf(settings).nextStartedActivityForResult }
        val troubleshoot = Robolectric.buildActivity(CameraTroubleshootActivity::class.java, started.intent).setup().get()
        await { card(troubleshoot, TroubleshootOption.QUICK_BLINK_RED) }.performClick() // the red card's details, then back to the list
        await { views(troubleshoot.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.camera_install_troubleshoot_confirm_wifi_settings) } }.let { troubleshoot.onBackPressedDispatcher.onBackPressed() }
        await { card(troubleshoot, TroubleshootOption.FLASHING_YELLOW) }.performClick()
        await { views(troubleshoot.window.decorView).firstOrNull { it is TextView && it.isShown
            && it.text.toString() == app.getString(R.string.camera_install_troubleshoot_choose_wifi_network) } }.performClick()
        // a contract made again, as when camera settings is recreated meanwhile: the source and the chosen action
        CameraTroubleshootContract().parseResult(shadowOf(troubleshoot).resultCode, shadowOf(troubleshoot).resultIntent).let {
            assertEquals(TroubleshootSource.SETTINGS to shadowOf(troubleshoot).resultIntent.getSerializableExtra("troubleshoot-action"), it.source to it.action) }
        shadowOf(settings).receiveResult(started.intent, shadowOf(troubleshoot).resultCode, shadowOf(troubleshoot).resultIntent)
        assertEquals(CameraInstallActivity::class.java.name, await { shadowOf(settings).nextStartedActivityForResult }.intent.component?.className)

        // Cameras tab -> Troubleshooting: the picker, a model, its list; closed from the list
        open("cameras")
        repeat(100) { await<Boolean> { true } } // frames for the pager's scroll to the tab, until it rests
        tap(dashboard.get(), await { node(dashboard.get(), app.getString(R.string.dashboard_no_camera_troubleshooting)) })
        val generic = await { shadowOf(dashboard.get()).nextStartedActivityForResult?.takeIf { it.intent.component?.className == CameraTroubleshootActivity::class.java.name } }
        val picker = Robolectric.buildActivity(CameraTroubleshootActivity::class.java, generic.intent).setup().get()
        await { node(picker, app.getString(R.string.scout_cam)) }.let { label -> // its bubble is the button before it
            label.parent!!.children.takeWhile { it.id != label.id }.last { SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!.invoke() }
        await { card(picker, TroubleshootOption.PULSING_AMBER) } // the Scout list
        await { picker.findViewById<View>(R.id.close_action) }.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        assertNull(shadowOf(picker).resultIntent)
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun card(screen: Activity, option: TroubleshootOption) =
        steps.views(screen.window.decorView).filterIsInstance<CameraTroubleshootLightCard>().firstOrNull { it.option == option }


    private fun node(screen: Activity, text: String) = steps.composeRoots(screen.window.decorView)
        .flatMap { steps.semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** A link takes taps (pointer input), not a click action: a press and release at its middle. */
    private fun tap(screen: Activity, n: SemanticsNode) {
        val at = n.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, time, action, at.x, at.y, 0))
    }
}
