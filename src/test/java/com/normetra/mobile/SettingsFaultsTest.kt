package com.normetra.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * Settings opened by their links, with one sign-in: the base station's Wi-Fi change (a too-short password refused, a
 * valid one changes the stand-in's network), Users (a malformed e-mail refused, the invitee listed with its empty
 * right detail, the invitation cancelled at the stand-in), a camera's status light turned off and its motion sensitivity
 * raised, each saved, and the paired outdoor camera moved to another Wi-Fi network, which its screen reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SettingsFaultsTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun wifiChangeUsersAndStatusLightReachTheStandIn(): Unit = with(steps) {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // no notification prompt
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }

        // Base station Wi-Fi: a network picked, its name confirmed, then the password
        open(dashboard, "bs-wifi-setup")
        steps.await { node("guest") } // the scan: its label (in capitals) names the setting, not the device
        assertTrue(nodes().any { text(it).equals(app.getString(R.string.base_station_wifi), ignoreCase = true) })
        tapUntil("guest") { node(app.getString(R.string.wifi_name_input_primary_button)) != null }
        tapUntil(app.getString(R.string.wifi_name_input_primary_button)) { node(app.getString(R.string.wifi_password_input_primary_button)) != null }
        type(-1, "abc") // the newest field: the password
        await { node(app.getString(R.string.wifi_password_input_text_input_error, 8, 63).substringBefore(":")) }
        type(-1, "guest-pass-1")
        tapUntil(app.getString(R.string.wifi_password_input_primary_button)) {
            server.state.settingsResponse().toString().contains("\"wifiSSID\":\"guest\"")
        }

        // Users: the invitation form (after the add screen's content, which has none here)
        open(dashboard, "system-access")
        tapUntil(app.getString(R.string.users_add)) { node(app.getString(R.string.contentful_load_error_primary_button_label)) != null }
        tapUntil(app.getString(R.string.contentful_load_error_primary_button_label)) { fields().size == 3 }
        type(0, "Jamie Lee"); type(1, "jamie.lee@"); type(2, "jamie.lee@")
        tapUntil(app.getString(R.string.add_user_button)) { node(app.getString(R.string.add_user_error_invalid_email)) != null }
        type(1, "jamie.lee@standin.test"); type(2, "jamie.lee@standin.test")
        tapUntil(app.getString(R.string.add_user_button)) { server.state.grantAuthorizations().toString().contains("jamie.lee@standin.test") }
        tapUntil(app.getString(R.string.action_settings_done)) { node("jamie.lee@standin.test") != null } // listed
        tapUntil("jamie.lee@standin.test") { node(app.getString(R.string.user_profile_button_cancel_invitation)) != null }
        tapUntil(app.getString(R.string.user_profile_button_cancel_invitation)) {
            nodes().count { text(it) == app.getString(R.string.user_profile_button_cancel_invitation) } > 1 // its confirmation
        }
        tapUntil(app.getString(R.string.user_profile_button_cancel_invitation)) {
            !server.state.grantAuthorizations().toString().contains("jamie.lee@standin.test")
        }

        // Camera status light: off, then Save
        val camera = open(dashboard, "camera-settings?uuid=cam-0001")
        tap(camera, app.getString(R.string.camera_settings_status_light))
        await { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }.let(::click)
        camera.requireViewById<View>(R.id.save_action).performClick()
        await { server.state.camera("cam-0001")!!.getAsJsonObject("cameraSettings")["statusLight"].asString == "off" }
        val motion = open(dashboard, "camera-settings?uuid=cam-0001") // motion detection: High, then Save
        tap(motion, app.getString(R.string.camera_settings_motion_detection_title))
        var frames = 0
        await { ++frames > 40 } // a change made at once is not saved: the page settles first
        tap(motion, app.resources.getStringArray(R.array.low_medium_high_labels)[2])
        motion.requireViewById<View>(R.id.save_action).performClick()
        await { server.state.camera("cam-0001")!!.getAsJsonObject("cameraSettings")["pirLevel"].asString == "high" }

        // The paired outdoor camera's Wi-Fi: Change network, neighbour-5G, its password, Connect
        val backyard = open(dashboard, "camera-settings?uuid=cam-0002")
        tap(backyard, app.getString(R.string.camera_settings_wifi_network))
        val wifi = next().also { tap(it, app.getString(R.string.change_network_text)) }
        val setup = next().also { tap(it, "neighbour-5G") }
        await { fields().isNotEmpty() }
        type(-1, "correct-horse-9")
        tap(setup, app.getString(R.string.connect))
        await { server.state.camera("cam-0002")!!.getAsJsonObject("cameraSettings")["wifiSsid"].asString == "neighbour-5G" }
        val reported = app.getString(R.string.camera_wifi_connection_successful, "neighbour-5G")
        await { steps.views(setup.window.decorView).any { it is TextView && it.isShown && it.text.toString() == reported } }
        // The result goes back to camera settings; the camera's settings opened again keep the new network
        shadowOf(backyard).receiveResult(wifi.intent, shadowOf(setup).resultCode, shadowOf(setup).resultIntent)
        val again = open(dashboard, "camera-settings?uuid=cam-0002")
        await { steps.views(again.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "neighbour-5G" } }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    /** The link as the system hands it to the running app; returns the screen that it opens. */
    private fun open(dashboard: ActivityController<DashboardActivity>, path: String): Activity {
        while (shadowOf(app).nextStartedActivity != null) Unit
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/$path"))).resume()
        val opened = steps.await { shadowOf(app).nextStartedActivity }
        return Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened)
            .setup().get()
    }

    /** The activity that the app started last, created and resumed. */
    private fun next(): Activity = steps.await { shadowOf(app).nextStartedActivity }
        .let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }

    /** Clicks the shown view of that text, or the clickable view that holds it. */
    private fun tap(screen: Activity, text: String) = steps.await { steps.views(screen.window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        .let { var v: View = it; while (!v.isClickable) v = v.parent as View; v.performClick() }

    /** Taps the newest node with that text until [done]: a screen's buttons drop taps until it is resumed. */
    private fun tapUntil(label: String, done: () -> Boolean) {
        repeat(5) {
            click(steps.await { node(label) })
            val end = System.currentTimeMillis() + 3000
            steps.await { done() || System.currentTimeMillis() > end }
            if (done()) return
        }
        fail("$label did not lead on")
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes() = steps.composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    private fun node(label: String) = nodes().lastOrNull { text(it).startsWith(label) }

    private fun fields() = nodes().filter { SemanticsActions.SetText in it.config }

    private fun type(field: Int, value: String) = fields().let { it[(field + it.size) % it.size] }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

    private fun click(n: SemanticsNode) {
        var x: SemanticsNode? = n
        while (x != null && SemanticsActions.OnClick !in x.config) x = x.parent
        x!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
