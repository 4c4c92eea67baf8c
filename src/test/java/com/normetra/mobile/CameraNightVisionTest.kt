package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Camera night vision, opened by its camera-settings link and saved: the setting reaches the stand-in and the app
 * reports it saved. The save sends all the camera's settings back, the privacy shutters among them, which the app
 * writes as the service names them ("open", "closedAlarmOnly"), so they come back unchanged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CameraNightVisionTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun nightVisionSavedFromItsLinkReachesTheStandIn(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val link = Uri.parse("https://mobileapp.homesecure.example/camera-settings?uuid=cam-0001&setting=NightVision")
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, link)).resume() // the system hands the link to the running app
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CameraSettingsActivity::class.java.name } }
        val screen = Robolectric.buildActivity(CameraSettingsActivity::class.java, opened).setup().get()
        // The night-vision choices are auto, on and off, in that order: off, then Save.
        await { options(screen.window.decorView).size == 3 }
        options(screen.window.decorView).last().config[SemanticsActions.OnClick].action!!.invoke()
        screen.requireViewById<View>(R.id.save_action).performClick()
        val saved = await { server.state.camera("cam-0001")!!.getAsJsonObject("cameraSettings").takeIf { it["nightVision"].asString == "off" } }
        assertEquals("open", saved["shutterHome"].asString)
        assertEquals("closedAlarmOnly", saved["shutterAway"].asString)
        await { texts(screen.window.decorView).contains(app.getString(R.string.camera_settings_saved_text)) }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun options(root: View) = steps.composeRoots(root).flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .filter { SemanticsProperties.Selected in it.config && SemanticsActions.OnClick in it.config }

    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
}
