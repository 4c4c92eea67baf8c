package com.normetra.mobile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.data.repositories.DevicesRepository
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
 * Camera settings of a paid plan, opened by their links: a camera's video quality, offered from its supported features,
 * saved; the outdoor camera enrolled in outdoor monitoring and unenrolled; video verification switched on. Each reaches
 * the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CameraMonitoringTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun videoQualityOutdoorMonitoringAndVideoVerificationAreSaved(): Unit = with(steps) {
        server.state.setPaidPlan(true) // video verification and outdoor monitoring come with the paid plan
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // no notifications prompt first
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        await { GlobalContext.get().get<DevicesRepository>().cameras.size == 2 } // the links' screens need the cameras
        val open = { link: String ->
            dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/$link"))).resume()
            val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CameraSettingsActivity::class.java.name } }
            screen = Robolectric.buildActivity(CameraSettingsActivity::class.java, opened).setup().get()
        }
        val settings = { uuid: String -> server.state.camera(uuid)!!.getAsJsonObject("cameraSettings") }

        // The video qualities are 1080p, 720p and 480p, in that order: 480p, then Save.
        open("camera-settings?uuid=cam-0001&setting=VideoQuality")
        val qualities = await { all().filter { SemanticsProperties.Selected in it.config && SemanticsActions.OnClick in it.config }.takeIf { it.size == 3 } }
        qualities.last().config[SemanticsActions.OnClick].action!!.invoke()
        await { screen.findViewById<View>(R.id.save_action) }.performClick()
        await { settings("cam-0001")["pictureQuality"].asString == "480p" }

        // The outdoor camera's switch, Save: enrolled; the dialog that tells so closed, the switch again, Save: unenrolled.
        open("odmon-enrollment-management")
        for (enrolled in listOf(true, false)) {
            settle()
            switches().first().config[SemanticsActions.OnClick].action!!.invoke()
            click("Save")
            await { settings("cam-0002")["admin"].asJsonObject["outdoorMonitoringEnabled"].asBoolean == enrolled }
            if (enrolled) {
                settle()
                all().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            }
        }

        // Video verification, offered to the paid plan on the cameras' settings: its switch, Save.
        open("camera-settings")
        settle()
        switches().first().config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        await { screen.findViewById<View>(R.id.save_action) }.performClick()
        await { server.state.monitoringFeatures().any { it.asJsonObject["name"].asString == "VisualVerification" && it.asJsonObject["enabled"].asBoolean } }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun switches() = all().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch && SemanticsActions.OnClick in it.config }

    private fun activityOf(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.let { activityOf(it.baseContext) }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    /** The semantics of the screen's windows: its own, its dialogs' and its popups'. */
    private fun all() = steps.composeRoots().filter { activityOf((it as View).context) === screen }
        .flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(n: SemanticsNode) = semantics(n).flatMap { s -> s.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun node(text: String) = all().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Lets the screen settle (a new screen takes clicks once its transition has run), then clicks what shows the text. */
    private fun click(text: String) {
        settle()
        generateSequence(steps.await { node(text) }) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun settle() {
        var frames = 0
        steps.await { ++frames > 40 }
    }
}
