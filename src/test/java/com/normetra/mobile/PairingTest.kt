/*
 * Drives device install through SignInTest's steps: sign in, build the dashboard from its recorded
 * start, then walk DeviceInstallActivity's navigation graph by invoking Compose click actions and
 * reading the nav controller's current destination after each step. Robolectric only records the
 * activity starts the app requests, so the test builds DeviceSetupModuleActivity itself from the
 * intent that the server's button press causes. The helpers find Compose nodes that carry a click
 * action and classic views by tag or exact text.
 */
package com.normetra.mobile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Device install as the drawer's "Add device" starts it: test-and-name mode on, an entry sensor chosen, its setup
 * button pressed at the stand-in (its "sensor added" event comes over the socket link), then the app's setup names it,
 * once: the rename's event opens no second naming.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class PairingTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aPairedSensorIsNamedThroughDeviceInstall(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation } // the system's state (off) is known
        val install = Robolectric.buildActivity(DeviceInstallActivity::class.java,
            DeviceInstallActivity.create(dashboard, "device_install_menu")).setup().get()
        // Nodes come in pre-order, parents before children, so the first clickable node is the
        // outermost one on the tips screen.
        click(await { clickable(install.window.decorView).firstOrNull() }) // the tips' "get started"
        await { server.state.testAndName() && destination(install) == R.id.chooseDeviceToSetupFragment }
        // The setup choice is found as a classic view whose tag equals the sensor type; single()
        // fails unless exactly one clickable Compose node lies inside it.
        click(clickable(await { tagged(install.window.decorView, PbSensorType.ENTRY_SENSOR) }).single())
        await { destination(install) == R.id.pairingDeviceFragment }
        // Draining the recorded starts makes the next start read below the one caused by the
        // button press, not an earlier page.
        while (shadowOf(app).nextStartedActivity != null) Unit

        // The server must accept the press for this serial, or the test stops here.
        assertEquals(true, server.pressSensorButton("0ENTRY02", 5))
        val setup = await { shadowOf(app).nextStartedActivity }
        assertEquals(DeviceSetupModuleActivity::class.java.name, setup.component?.className)
        val naming = Robolectric.buildActivity(DeviceSetupModuleActivity::class.java, setup).setup().get()
        var choice: View? = await { text(naming.window.decorView, "Back Door") } // a popular name
        // The matched TextView may not take clicks itself, so the walk climbs to the nearest
        // clickable ancestor.
        while (!choice!!.isClickable) choice = choice.parent as View
        choice.performClick()
        // The name has to be stored on the server for that serial before the app's event is
        // checked.
        await { server.state.sensorList().getAsJsonArray("sensors").any { it.asJsonObject["serial"].asString == "0ENTRY02" && it.asJsonObject["name"].asString == "Back Door" } }
        // The rename's event (read as a pairing event too) reaches the app; it opens no second naming
        await { GlobalContext.get().get<EventsRepository>().allEvents.value.any { it.eventCid == EventCid.SENSOR_NAMED } }
        // One second of wall-clock time gives a second naming start, if any, time to be recorded.
        val settled = System.currentTimeMillis() + 1000
        await { System.currentTimeMillis() > settled }
        // generateSequence ends at the first null, so every recorded start is consumed once and
        // checked.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == DeviceSetupModuleActivity::class.java.name })
        assertEquals(listOf<String>(), server.unmatched)
    }

    /**
     * Returns null while the nav controller has no current destination.
     */
    private fun destination(a: Activity) = ((a as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun clickable(v: View) = steps.composeRoots(v).flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .filter { SemanticsActions.OnClick in it.config }

    /**
     * The !! throws if the node's click action carries no lambda.
     */
    private fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

    private fun tagged(v: View, tag: Any) = steps.views(v).firstOrNull { it.tag == tag }

    private fun text(v: View, text: String) = steps.views(v).firstOrNull { it is TextView && it.text.toString() == text }
}
