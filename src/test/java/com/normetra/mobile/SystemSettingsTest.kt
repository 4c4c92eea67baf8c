package com.normetra.mobile

import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.normetra.mobile.contentful.ContentfulSettings
import com.normetra.mobile.contentful.ContentfulVersionJson
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.base_station_ota.OnDemandOTAInstallActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity
import java.net.ProxySelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import server.StandInContent
import server.StandInServer

/**
 * My System's settings, each from its row, with the labels from the content service's stand-in: base-station settings
 * (the base station's status light off and a longer exit delay, saved; the firmware that the base station downloaded,
 * installed), device settings (a sensor renamed, an empty name refused) and the lock's calibration from its settings,
 * with its retry (the lock reset, locked and unlocked, before the lock is found working).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SystemSettingsTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        steps.device()
        ProxySelector.setDefault(steps.server.content.proxySelector())
        GlobalContext.get().get<ContentfulSettings>().updateVersion(
            ContentfulVersionJson(StandInContent.ENVIRONMENT, StandInContent.ACCESS_TOKEN, StandInContent.HOST))
    }

    @After
    fun stop() = steps.stop()

    @Test
    fun baseStationAndDeviceSettingsAndLockCalibration(): Unit = with(steps) {
        // Firmware 3.5.0 is already downloaded on the server before sign-in, so the base-station
        // settings later offer an update that can be installed.
        server.state.downloadBaseStationFirmware("3.5.0")
        signIn(StandInServer.DEFAULT_PASSWORD)
        // The dashboard is built from the very intent that the sign-in started, not from a fresh
        // launcher intent.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started(DashboardActivity::class.java)).setup().get()
        // Waits until a current location is loaded, since the My System rows act on it.
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val overview = { nodes(composeRoots(dashboard.window.decorView)) }
        await { click(overview(), tag = "my_system") }

        // Base-station settings: the base station's own status light off, saved.
        await { click(overview(), tag = "base_station_settings") }
        // Base-station settings run in TheActivity; started accepts only the start whose
        // startDestination extra is an SS3BaseStationSettings.
        val settings = Robolectric.buildActivity(TheActivity::class.java,
            started(TheActivity::class.java, TheActivityStartDestination.SS3BaseStationSettings::class.java)).setup().get()
        val screen = { nodes(composeRoots(settings.window.decorView)) }
        val toggle = { screen().firstOrNull { SemanticsProperties.ToggleableState in it.config } }
        // The node itself, which is non-null, ends the wait once the switch reads Off. Otherwise
        // the block clicks the switch (or the Status light row if the switch has no click action)
        // and yields null so the wait goes on.
        await { toggle()?.takeIf { it.config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
            ?: run { click(toggle()) || click(screen(), "Status light"); null } }
        // The value is false || !light(), so Save is clicked on every evaluation until the server
        // reports the light off.
        await { click(screen(), app.getString(R.string.action_settings_save)) && false || !light() }
        // Delays: the exit delay when away, 60 s, one step (5 s) longer, saved.
        settings.onBackPressedDispatcher.onBackPressed()
        // The same format gives 60 s as 1, 0 and the next 5 s step, 65 s, as 1, 5.
        val away = app.getString(R.string.time_min_sec_formatted, 1, 0)
        val longer = app.getString(R.string.time_min_sec_formatted, 1, 5)
        // Only the first operand can end the wait. Otherwise both clicks run each round: the
        // stepper's plus after 1:00, if it is shown, and the Delays row, which opens that page.
        await { screen().any { longer in texts(it) } || click(stepAfter(screen(), away)) && false || click(screen(), "Delays") && false }
        // Saved once the server's away exit delay reads 65 seconds.
        await { click(screen(), app.getString(R.string.action_settings_save)) && false || exitDelayAway() == 65 }
        // Firmware: the update that the base station downloaded, installed on demand.
        settings.onBackPressedDispatcher.onBackPressed()
        val install = app.getString(R.string.bs_ota_available_dialog_primary_button_text)
        // The install button is looked up in composeRoots() with no view argument. The UPDATE
        // AVAILABLE row is clicked on each miss, and only a click on the install button ends the
        // wait.
        await { click(nodes(composeRoots()), install) || click(screen(), "UPDATE AVAILABLE") && false }
        val ota = Robolectric.buildActivity(OnDemandOTAInstallActivity::class.java, started(OnDemandOTAInstallActivity::class.java)).setup().get()
        await { nodes(composeRoots(ota.window.decorView)).any { app.getString(R.string.base_station_ota_up_to_date) in texts(it) } }
        // After the install, the server reports 3.5.0 as the base station's current version, and
        // no update is left available.
        assertEquals("3.5.0", server.state.baseStationOta(false).getAsJsonObject("currentVersion")
            .getAsJsonObject("basestation")["version"].asString)
        assertFalse(server.state.baseStationOta(false)["otaAvailable"].asBoolean)
        ota.finish()
        settings.finish()

        // Device settings: the entry sensor renamed through the choose-name screen's custom name; empty, it is refused.
        await { click(overview(), tag = "device_settings") }
        val devices = Robolectric.buildActivity(TheActivity::class.java,
            started(TheActivity::class.java, TheActivityStartDestination.DeviceSettings::class.java)).setup().get()
        val deviceScreen = { nodes(composeRoots(devices.window.decorView)) }
        // The uppercased section header shows only on the device list. Its absence, together with
        // the sensor's name showing, means the sensor's own page is open.
        val entries = app.getString(R.string.entry_singular).uppercase() // the list's section of entry sensors
        await { deviceScreen().any { entries in texts(it) } }
        await { click(deviceScreen(), "Front Door") }
        await { deviceScreen().none { entries in texts(it) } && deviceScreen().any { "Front Door" in texts(it) } }
        await { click(deviceScreen(), "Front Door") } // the sensor's name row
        // Its own name, prefilled, is saved as it is: Next is enabled before any edit.
        val kept = Robolectric.buildActivity(DeviceSetupModuleActivity::class.java, started(DeviceSetupModuleActivity::class.java)).setup().get()
        // The custom-name choice may be a View or a Compose node, so both are tried.
        await { clickView(kept, app.getString(R.string.custom_name)) || click(nodes(composeRoots(kept.window.decorView)), app.getString(R.string.custom_name)) }
        val keep = await { steps.views(kept.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.button_text_next) } }
        // Next's enabled state belongs to its first ancestor with a click listener, not to the
        // TextView that holds its label.
        assertTrue(generateSequence(keep) { it.parent as? View }.first { it.hasOnClickListeners() }.isEnabled)
        clickView(kept, app.getString(R.string.button_text_next))
        await { kept.isFinishing }
        // Leaving the name as it is returns RESULT_OK with the unchanged name in the sensor_name
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(kept).resultCode)
        assertEquals("Front Door", shadowOf(kept).resultIntent.getStringExtra("com.normetra.extra.sensor_name"))
        await { click(deviceScreen(), "Front Door") } // the name row again
        val naming = Robolectric.buildActivity(DeviceSetupModuleActivity::class.java, started(DeviceSetupModuleActivity::class.java)).setup().get()
        val custom = app.getString(R.string.custom_name)
        await { clickView(naming, custom) || click(nodes(composeRoots(naming.window.decorView)), custom) }
        // The name field is the first node that accepts SetText.
        val name = { nodes(composeRoots(naming.window.decorView)).first { SemanticsActions.SetText in it.config } }
        // Falls back to the label's own TextView when no ancestor has a click listener, so
        // isEnabled is still read.
        val next = { steps.views(naming.window.decorView).first { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.button_text_next) }
            .let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v } }
        await { name().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("")) }
        // An empty name leaves Next disabled.
        assertFalse(await { next() }.isEnabled)
        name().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Garage Door"))
        await { next().isEnabled }
        // Next is clicked each round until the server's sensor list holds the new name for serial
        // 0ENTRY01.
        await { clickView(naming, app.getString(R.string.button_text_next)) && false || sensorName("0ENTRY01") == "Garage Door" }
        naming.finish()

        // The lock's calibration from its settings: calibrated, confirmed; not working, so reset, then working.
        devices.onBackPressedDispatcher.onBackPressed()
        await { deviceScreen().any { entries in texts(it) } }
        // Opens the lock's page from the device list; the header vanishing confirms it left the
        // list.
        await { click(deviceScreen(), "Front Door Lock") }
        await { deviceScreen().none { entries in texts(it) } }
        await { click(deviceScreen(), app.getString(R.string.lock_calibration_last_calibration_row_title)) }
        // Kept as a controller rather than an activity, so the lambdas below always read the
        // current activity through get().
        val calibration = Robolectric.buildActivity(LockCalibrationActivity::class.java, started(LockCalibrationActivity::class.java)).setup()
        val lockScreen = { nodes(composeRoots(calibration.get().window.decorView)) }
        val shows = { text: Int -> lockScreen().any { app.getString(text) in texts(it) } }
        // Clicks the button on each round until the given screen condition holds, which keeps a
        // missed click from stalling the flow.
        fun press(button: Int, until: () -> Boolean) = await { until() || click(lockScreen(), app.getString(button)) && false }
        press(R.string.lock_calibration_instructions_button_text) { shows(R.string.lock_calibration_confirmation_primary_button_text) }
        press(R.string.lock_calibration_confirmation_primary_button_text) { shows(R.string.lock_calibration_final_step_secondary_button) }
        repeat(50) { await { true }.let { } } // the last step's page settles (its buttons take clicks once it is resumed)
        // Clicked once, without retries, because a second click could skip past the retry step.
        click(lockScreen().first { app.getString(R.string.lock_calibration_final_step_secondary_button) in texts(it) })
        // Searches the serialized lock state for the reset lock's state field.
        await { "\"lockState\":2" in server.state.locks().toString() } // the lock does not turn well: reset, locked and unlocked
        press(R.string.lock_calibration_final_step_primary_button) { shows(R.string.lock_calibration_success_button_text) }
        press(R.string.lock_calibration_success_button_text) { calibration.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(calibration.get()).resultCode)
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun light() = steps.server.state.settingsResponse().getAsJsonObject("settings").getAsJsonObject("normal")["light"].asBoolean

    private fun exitDelayAway() = steps.server.state.settingsResponse().getAsJsonObject("settings").getAsJsonObject("normal")["exitDelayAway"].asInt

    /**
     * Throws NoSuchElementException when no sensor has that serial.
     */
    private fun sensorName(serial: String) = steps.server.state.sensorList().getAsJsonArray("sensors")
        .map { it.asJsonObject }.first { it["serial"].asString == serial }["name"].asString

    /** The next start of that activity (others that the screens start meanwhile, such as prompts, pass). */
    private fun started(activity: Class<out Activity>, destination: Class<*>? = null) = steps.await {
        // nextStartedActivity takes each start off Robolectric's queue, so a start that does not
        // match is dropped, and the wait polls again for the next one.
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name
            && (destination == null || destination.isInstance(it.getParcelableExtra("startDestination", Parcelable::class.java))) } }

    /**
     * Unmerged trees keep each text on its own node, so texts finds labels that a merged tree
     * would fold into their parent.
     */
    private fun nodes(roots: List<ViewRootForTest>): List<SemanticsNode> = roots.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Pre-order: a node comes before its children, in tree order.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The clickable node that follows the one holding this text among its row's controls (a stepper's plus). */
    private fun stepAfter(nodes: List<SemanticsNode>, text: String): SemanticsNode? {
        // For a stepper row of minus, 1:00 and plus, the label is 1:00, the row is its first
        // ancestor with two or more clickable children, and the plus is the first clickable child
        // after the child holding the label.
        val label = nodes.firstOrNull { text in texts(it) } ?: return null
        val row = generateSequence(label) { it.parent }.firstOrNull { p -> p.children.count { SemanticsActions.OnClick in it.config } >= 2 } ?: return null
        // If no child holds the label, at is -1, and the row's first clickable child is returned.
        val at = row.children.indexOfFirst { c -> nodes(c).contains(label) || c.id == label.id }
        return row.children.drop(at + 1).firstOrNull { SemanticsActions.OnClick in it.config }
    }

    /** Clicks the node (or its clickable parent) that holds this text, or that has this test tag. */
    private fun click(nodes: List<SemanticsNode>, text: String? = null, tag: String? = null): Boolean = click(nodes.firstOrNull {
        // With neither text nor tag given, nothing matches, and the call returns false.
        text != null && text in texts(it) || tag != null && it.config.getOrNull(SemanticsProperties.TestTag) == tag })

    private fun click(node: SemanticsNode?): Boolean {
        // Looks first for a clickable ancestor, counting the node itself, then for a clickable
        // node beneath it, as when a label's click action sits on a child.
        val c = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
            ?: node?.let { nodes(it).firstOrNull { n -> SemanticsActions.OnClick in n.config } } ?: return false
        // Returns the click action's own result, so false can also mean the screen declined the
        // click.
        return c.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickView(a: Activity, text: String): Boolean {
        val v = steps.views(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return false
        // first throws when neither the TextView nor any of its ancestors has a click listener.
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
