package com.normetra.mobile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.data.network.manager.ss3_settings.BLESS3SettingsManager
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Base-station setup from the drawer's "install a new system" to the connect step's result: a new location named,
 * the battery tab and placement, the serial of a base station on Wi-Fi entered; the connect step creates the location
 * on the stand-in, finds the base station online and, its PIN not yet unlocked, leads to the master PIN entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class BaseStationSetupTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun setupCreatesTheLocationAndConnectsOverWifi(): Unit = with(steps) {
        server.state.addBaseStation("00EF56AB", "cabin-network", "1357") // unboxed, plugged in, on Wi-Fi
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_green_apple_enabled_us" to true)) // the native setup
        val drawer = { nodes(composeRoots(dashboard.window.decorView)) }
        await { click(drawer(), "hamburger_menu") }
        await { click(drawer(), app.getString(R.string.nav_item_install_a_new_system)) }
        val started = await { shadowOf(app).nextStartedActivity }
        assertEquals(BaseStationSetupActivity::class.java.name, started.component?.className)
        val run = Robolectric.buildActivity(BaseStationSetupActivity::class.java, started).setup()
        val setup = run.get() as FragmentActivity
        val nav = (setup.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val screen = { nodes(composeRoots() - composeRoots(dashboard.window.decorView).toSet()) } // setup's windows, its sheets too
        fun tap(text: Int, at: Int) {
            await { nav.currentDestination?.id == at && (click(screen(), app.getString(text)) || clickView(setup, app.getString(text))) }
        }
        tap(R.string.welcome_screen_start_install, R.id.baseStationWelcomeFragment)
        tap(R.string.button_text_next, R.id.hasBaseStationFragment) // has a base station: a new location
        await { nav.currentDestination?.id == R.id.newLocationFragment && type(screen(), "Cabin") }
        tap(R.string.button_text_next, R.id.newLocationFragment)
        tap(R.string.button_text_next, R.id.batteryTabFragment)
        tap(R.string.base_station_setup_terms_primary_button_text, R.id.batteryTabFragment)
        tap(R.string.button_text_next, R.id.placementFragment)
        tap(R.string.base_station_discovery_identify_secondary_btn, R.id.baseStationIdentifyFragment)
        await { nav.currentDestination?.id == R.id.baseStationSerialEntryFragment && type(screen(), "00EF56AB") }
        tap(R.string.connect, R.id.baseStationSerialEntryFragment)
        type(screen(), "00EF56AB0") // typing while the serial lookup is pending keeps Connect disabled
        assertEquals(false, views(setup.window.decorView).first { it is TextView && it.text.toString() == app.getString(R.string.connect) }.isEnabled)
        await { nav.currentDestination?.id == R.id.masterPinEntryFragment }
        val created = server.state.locationOfSerial("00EF56AB")
        assertEquals(true, server.state.userAccount().getAsJsonArray("locations")
            .any { it.asJsonObject["locationId"].asString == created && it.asJsonObject["locationName"].asString == "Cabin" })
        assertEquals(emptyList<String>(), server.unmatched)
        // the keyboard's action on the Wi-Fi setup's blank network name stays on that screen
        val wifi = Robolectric.buildActivity(WifiNetworksSetupActivity::class.java, WifiNetworksSetupActivity.createForBaseStation(setup)
            .putExtra(app.getString(R.string.EXTRA_MANUAL_SSID_ENTRY), true)).setup().get()
        await { nodes(composeRoots(wifi.window.decorView)).firstOrNull { SemanticsActions.OnImeAction in it.config } }.config[SemanticsActions.OnImeAction].action!!()
        assertEquals(R.id.enterNetworkNameFragment, (wifi.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id)
        // the base station's master PIN leads on to the welcome; the screen recreated stays there and takes no step
        // again that it took before (the connect step after the serial, the welcome after the PIN)
        var frames = 0
        await { ++frames > 10 } // the PIN entry clears its field once it takes the focus
        typePin(setup.window.decorView, "1357")
        await { nav.currentDestination?.id == R.id.baseStationWelcomeFragment }
        // recreated as on a change of configuration, its view models kept; Robolectric's recreate ends by giving the new
        // window the focus, which needs a frame that the paused frames of these runs never draw
        try { run.recreate() } catch (e: NullPointerException) { if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e }
        val again = (run.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        await { again.currentDestination?.id == R.id.baseStationWelcomeFragment }
        assertEquals(R.id.masterPinEntryFragment, again.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun aSettingsReadOverBleThatGetsNoAnswerFailsAtItsTimeout() {
        val koin = GlobalContext.get()
        val manager = BLESS3SettingsManager(koin.get(), koin.get(), koin.get(), CoroutineScope(Dispatchers.Main))
        val read = CoroutineScope(Dispatchers.Main).async { manager.getSS3SettingsImmutable("1", SettingsType.NORMAL, true) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50)) // no base station answers
        assertTrue(read.isCompleted && read.getCompleted().isFailure)
    }

    private fun nodes(roots: List<androidx.compose.ui.platform.ViewRootForTest>): List<SemanticsNode> =
        roots.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /** Clicks the clickable node that holds this text or description. */
    private fun click(nodes: List<SemanticsNode>, text: String): Boolean {
        val n = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
            || n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } } ?: return false
        val c = generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        c.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    private fun clickView(a: FragmentActivity, text: String): Boolean {
        val v = steps.views(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return false
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun type(nodes: List<SemanticsNode>, text: String): Boolean =
        nodes.firstOrNull { SemanticsActions.SetText in it.config }?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false
}
